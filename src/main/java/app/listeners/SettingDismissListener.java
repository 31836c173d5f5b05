/*
 * Refreshes SettingActivity's summaries whenever a dialog closes, however it was closed, so the
 * shown values catch up with changes made while the dialog was open.
 */
package app.listeners;

import android.content.DialogInterface;

import com.github.weltebex.launcher.SettingActivity;

public final class SettingDismissListener implements DialogInterface.OnDismissListener {
    public final SettingActivity activity;

    public SettingDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        onDialogDismissed(activity, dialog);
    }

    protected static void onDialogDismissed(SettingActivity settingActivity, DialogInterface dialogInterface) {
        settingActivity.refreshSummaries();
    }
}
