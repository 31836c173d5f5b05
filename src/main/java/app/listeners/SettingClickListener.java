/*
 * Handles list-dialog picks on SettingActivity, chosen by mode: 0 text size, 1 the app-right
 * action, any other the swipe-right action. Each handler dismisses the dialog first, then applies
 * the picked index and refreshes the summaries. Text size is gated on PAYMENT_IS_PRO and also
 * posts event_recreate_all_activities. The two action handlers either post an ActionEvent on
 * AppPrefs.actionBus or open SelectAppActivity with a pending action set.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.github.weltebex.launcher.PurchaseProActivity;
import com.github.weltebex.launcher.SelectAppActivity;
import com.github.weltebex.launcher.SettingActivity;
import com.github.weltebex.launcher.model.AppModel;

import action.ActionEvent;
import common.AppPrefs;
import app.events.EventBus;

public final class SettingClickListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;
    /**
     * Selects the handler; every value other than 0 and 1 goes to swipe-right.
     */
    public final int mode;

    public SettingClickListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                onTextSizeSelected(activity, dialogInterface, which);
                return;
            case 1:
                onAppRightActionSelected(activity, dialogInterface, which);
                return;
            default:
                onSwipeRightSelected(activity, dialogInterface, which);
                return;
        }
    }

    protected static void onTextSizeSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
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
        // The raw index is stored, so the dialog's item order defines the scale values.
        AppPrefs.getPrefs().edit().putInt("TEXT_SIZE_SCALE", which).apply();
        settingActivity.refreshSummaries();
        // Posted last, once the preference is saved and the summaries refreshed.
        EventBus.post("event_recreate_all_activities", null);
    }

    protected static void onAppRightActionSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Index 0 posts a null app and index 1 posts this app's own package, the reverse of the
        // swipe-down dialog, where 0 is the own package. Other indices only refresh.
        switch (which) {
            case 0:
                AppPrefs.actionBus.post(new ActionEvent("KEY_APP_RIGHT_ACTION", 7, null));
                break;
            case 1: {
                final AppModel appModel = new AppModel();
                appModel.packageName = settingActivity.getPackageName();
                AppPrefs.actionBus.post(new ActionEvent("KEY_APP_RIGHT_ACTION", 7, appModel));
                break;
            }
            case 2: {
                // pendingAction tells the shared result code 5002 which setting the chosen app
                // belongs to.
                settingActivity.setPendingAction(2);
                final Intent intent = new Intent(settingActivity, SelectAppActivity.class);
                intent.putExtra("PARAM_IS_SELECT", true);
                settingActivity.startActivityForResult(intent, 5002);
                break;
            }
        }
        settingActivity.refreshSummaries();
    }

    protected static void onSwipeRightSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // There are only two choices: 0 clears the swipe-right action with a null app, and 1 opens
        // the picker under pending action 4. Other indices only refresh.
        switch (which) {
            case 0:
                AppPrefs.actionBus.post(new ActionEvent("KEY_SWIPE_RIGHT", 7, null));
                break;
            case 1: {
                settingActivity.setPendingAction(4);
                final Intent intent = new Intent(settingActivity, SelectAppActivity.class);
                intent.putExtra("PARAM_IS_SELECT", true);
                settingActivity.startActivityForResult(intent, 5002);
                break;
            }
        }
        settingActivity.refreshSummaries();
    }
}
