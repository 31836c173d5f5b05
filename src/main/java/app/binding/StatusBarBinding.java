/*
 * Collects typed references to the clock block's views after view_home_clock has been inflated
 * into a container; HomeClockView inflates that layout into itself and passes itself to bind.
 * There is no inflate method and no root field, so the caller owns the view tree and its lifetime.
 */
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

    public StatusBarBinding(TextView tvPrompt, TextView tvTime, TextView tvDate, TextView tvLabel, AnalogClock vAngle, BatteryView vBattery, TextView vBatteryPercent) {
        this.tvPrompt = tvPrompt;
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.tvLabel = tvLabel;
        this.vAngle = vAngle;
        this.vBattery = vBattery;
        this.vBatteryPercent = vBatteryPercent;
    }

    public static StatusBarBinding bind(View view) {
        // Each view is searched for anywhere below the given view; an id not found yields a null
        // field rather than an error.
        return new StatusBarBinding(view.findViewById(R.id.tvPrompt), view.findViewById(R.id.tvTime),
                view.findViewById(R.id.tvDate), view.findViewById(R.id.tvLabel), view.findViewById(R.id.vAngle),
                view.findViewById(R.id.vBattery), view.findViewById(R.id.vBatteryPercent));
    }
}
