package app.binding;

import android.view.View;
import android.widget.AnalogClock;
import android.widget.TextView;

import com.github.weltebex.base.view.BatteryView;
import com.github.weltebex.launcher.R;

/**
 * View binding for the home clock's status bar (view_home_clock): prompt, time, date, label,
 * analog clock, battery icon and percent.
 */
public final class StatusBarBinding {
    public final TextView tvPrompt;
    public final TextView tvTime;
    public final TextView tvDate;
    public final TextView tvLabel;
    public final AnalogClock vAngle;
    public final BatteryView vBattery;
    public final TextView vBatteryPercent;

    public StatusBarBinding(TextView textView, TextView textView2, TextView textView3, TextView textView4, AnalogClock analogClock, BatteryView batteryView, TextView textView5) {
        this.tvPrompt = textView;
        this.tvTime = textView2;
        this.tvDate = textView3;
        this.tvLabel = textView4;
        this.vAngle = analogClock;
        this.vBattery = batteryView;
        this.vBatteryPercent = textView5;
    }

    public static StatusBarBinding bind(View view) {
        return new StatusBarBinding(view.findViewById(R.id.tvPrompt), view.findViewById(R.id.tvTime),
                view.findViewById(R.id.tvDate), view.findViewById(R.id.tvLabel), view.findViewById(R.id.vAngle),
                view.findViewById(R.id.vBattery), view.findViewById(R.id.vBatteryPercent));
    }
}
