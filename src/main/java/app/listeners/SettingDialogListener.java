/*
 * Handles dialog clicks on SettingActivity by mode: 0 lock model, 1 font type, 2 the app-left
 * action, 3 the swipe-left action, any other the accessibility-settings shortcut. Handlers dismiss
 * the dialog, save or post the choice and refresh summaries; only the font handler checks
 * PAYMENT_IS_PRO. The action pickers share request code 5002 with the other settings pickers and
 * are told apart by setPendingAction: 1 for app-left, 3 for swipe-left.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.github.weltebex.launcher.PurchaseProActivity;
import com.github.weltebex.launcher.SelectAppActivity;
import com.github.weltebex.launcher.SettingActivity;
import com.github.weltebex.launcher.model.AppModel;

import action.ActionEvent;
import app.launcher.LauncherSettings;
import common.AppPrefs;
import app.events.EventBus;

public final class SettingDialogListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;
    public final int mode;

    public SettingDialogListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                onLockModelSelected(activity, dialogInterface, which);
                return;
            case 1:
                onFontTypeSelected(activity, dialogInterface, which);
                return;
            case 2:
                onAppLeftActionSelected(activity, dialogInterface, which);
                return;
            case 3:
                onSwipeLeftSelected(activity, dialogInterface, which);
                return;
            default:
                onAccessibilitySettingsClicked(activity, dialogInterface, which);
        }
    }

    protected static void onLockModelSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Lock mode is switched off on the activity before the new model is stored, whatever index
        // was picked.
        settingActivity.setLockModeEnabled(false);
        // Index 0 stores true for the admin-based model; every other index stores false.
        AppPrefs.getPrefs().edit().putBoolean("KEY_LOCK_MODEL_BY_ADMIN", which == 0).apply();
        settingActivity.refreshSummaries();
    }

    protected static void onFontTypeSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        boolean isPro;
        try {
            isPro = AppPrefs.getPrefs().getBoolean("PAYMENT_IS_PRO", false);
        } catch (Exception e) {
            androidx.activity.AppHelper.reportError();
            isPro = false;
        }
        if (!isPro) {
            settingActivity.startActivity(new Intent(settingActivity, PurchaseProActivity.class));
            return;
        }
        // Index 4 opens the system content picker for font files under request code 5001 instead
        // of saving an index.
        if (which == 4) {
            final Intent intent = new Intent("android.intent.action.GET_CONTENT").setType("font/*");
            intent.addCategory("android.intent.category.OPENABLE");
            // If no app handles GET_CONTENT, starting fails. The error is only printed and nothing
            // else changes.
            try {
                settingActivity.startActivityForResult(intent, 5001);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns without saving or refreshing; this handler stores nothing for index 4.
            return;
        }
        // store the click index
        LauncherSettings.INSTANCE.saveFontType(which);
        // Saving comes before applying, and the recreate event is posted only after both and the
        // summary refresh.
        LauncherSettings.INSTANCE.applyFontType();
        settingActivity.refreshSummaries();
        EventBus.post("event_recreate_all_activities", null);
    }

    protected static void onAppLeftActionSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Same layout as the app-right dialog: 0 posts a null app, 1 posts this app's package, and
        // 2 opens the picker with pending action 1.
        switch (which) {
            case 0:
                AppPrefs.actionBus.post(new ActionEvent("KEY_APP_LEFT_ACTION", 7, null));
                break;
            case 1: {
                final AppModel appModel = new AppModel();
                appModel.packageName = settingActivity.getPackageName();
                AppPrefs.actionBus.post(new ActionEvent("KEY_APP_LEFT_ACTION", 7, appModel));
                break;
            }
            case 2: {
                settingActivity.setPendingAction(1);
                final Intent intent = new Intent(settingActivity, SelectAppActivity.class);
                intent.putExtra("PARAM_IS_SELECT", true);
                settingActivity.startActivityForResult(intent, 5002);
                break;
            }
        }
        settingActivity.refreshSummaries();
    }

    protected static void onSwipeLeftSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // 0 clears the swipe-left action, and 1 opens the picker with pending action 3. Other
        // indices only refresh.
        switch (which) {
            case 0:
                AppPrefs.actionBus.post(new ActionEvent("KEY_SWIPE_LEFT", 7, null));
                break;
            case 1:
                settingActivity.setPendingAction(3);
                final Intent intent = new Intent(settingActivity, SelectAppActivity.class);
                intent.putExtra("PARAM_IS_SELECT", true);
                settingActivity.startActivityForResult(intent, 5002);
                break;
        }
        settingActivity.refreshSummaries();
    }

    /**
     * The picked index is ignored and the dialog is not dismissed here. Below Android 9 (API 28)
     * the click does nothing.
     */
    protected static void onAccessibilitySettingsClicked(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            settingActivity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        }
    }
}
