/*
 * Turns a switch toggle into a stored boolean: mode 0 writes KEY_HOME_PAGE_CLOCK and every other
 * mode writes KEY_SHOW_STATUS_BAR, each through AppHelper.putBoolean with the new checked state.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class DisplaySwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public DisplaySwitchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                onHomeClockChanged(buttonView, isChecked);
                return;
            // Any mode other than 0, negative ones included, falls through to the status-bar key.
            default:
                onStatusBarChanged(buttonView, isChecked);
        }
    }

    protected static void onHomeClockChanged(CompoundButton compoundButton, boolean isChecked) {
        androidx.activity.AppHelper.putBoolean("KEY_HOME_PAGE_CLOCK", isChecked);
    }

    protected static void onStatusBarChanged(CompoundButton compoundButton, boolean isChecked) {
        androidx.activity.AppHelper.putBoolean("KEY_SHOW_STATUS_BAR", isChecked);
    }
}
