/*
 * Stores a switch's checked state through AppHelper.putBoolean: mode 0 writes
 * KEY_ALLOW_SCREEN_ROTATION and every other mode writes KEY_ALWAYS_SHOW_KEYBOARD.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class FlagSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public FlagSwitchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                onScreenRotationChanged(buttonView, isChecked);
                return;
            // Any non-zero mode, including negative values, selects the keyboard key. The button
            // itself is never read.
            default:
                onAlwaysShowKeyboardChanged(buttonView, isChecked);
        }
    }

    protected static void onScreenRotationChanged(CompoundButton compoundButton, boolean isChecked) {
        androidx.activity.AppHelper.putBoolean("KEY_ALLOW_SCREEN_ROTATION", isChecked);
    }

    protected static void onAlwaysShowKeyboardChanged(CompoundButton compoundButton, boolean isChecked) {
        androidx.activity.AppHelper.putBoolean("KEY_ALWAYS_SHOW_KEYBOARD", isChecked);
    }
}
