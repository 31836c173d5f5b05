/*
 * Writes each checked-state change of a switch to KEY_HOME_PAGE_DATE through AppHelper.putBoolean,
 * with no other effect.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class HomeDateListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onHomePageDateChanged(buttonView, isChecked);
    }

    protected static void onHomePageDateChanged(CompoundButton compoundButton, boolean isChecked) {
        androidx.activity.AppHelper.putBoolean("KEY_HOME_PAGE_DATE", isChecked);
    }
}
