package app.listeners;

import android.widget.CompoundButton;

/**
 * Mode 0 saves the home clock flag. Any other value saves the status bar flag. No pro check is
 * made.
 */
public final class DisplaySwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public DisplaySwitchListener(int index) {
        this.mode = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (mode) {
            case 0:
                onHomeClockChanged(compoundButton, z);
                return;
            default:
                onStatusBarChanged(compoundButton, z);
        }
    }

    protected static void onHomeClockChanged(CompoundButton compoundButton, boolean z) {
        androidx.activity.AppHelper.putBoolean("KEY_HOME_PAGE_CLOCK", z);
    }

    protected static void onStatusBarChanged(CompoundButton compoundButton, boolean z) {
        androidx.activity.AppHelper.putBoolean("KEY_SHOW_STATUS_BAR", z);
    }
}
