/*
 * Handles item clicks from several list dialogs, with mode choosing the handler. Modes 0 to 3
 * serve settings dialogs on a SettingActivity: the chosen index is written to prefs or posted as a
 * swipe-down action. Any other mode serves the home fragment's menu. onClick casts target to the
 * type the mode needs and calls a static handler. Settings handlers dismiss the dialog, apply the
 * choice and call refreshSummaries. Clock type and gravity check PAYMENT_IS_PRO first; without it
 * the user is sent to PurchaseProActivity and nothing is saved.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.github.weltebex.launcher.NotificationActivity;
import com.github.weltebex.launcher.PurchaseProActivity;
import com.github.weltebex.launcher.SelectAppActivity;
import com.github.weltebex.launcher.SettingActivity;
import com.github.weltebex.launcher.model.AppModel;

import action.ActionEvent;
import app.launcher.LauncherSettings;
import app.launcher.list.HomeFragment;
import common.AppPrefs;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * A SettingActivity for modes 0 to 3 and a HomeFragment for any other mode. onClick casts it
     * without checking, so a mismatched pair throws ClassCastException on the first click.
     */
    public final Object target;
    public final int mode;

    public DialogClickListener(int mode, /*Activity or Fragment instance*/Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                onThemeModeSelected((SettingActivity) target, dialogInterface, which);
                return;
            case 1:
                onClockTypeSelected((SettingActivity) target, dialogInterface, which);
                return;
            case 2:
                onGravitySelected((SettingActivity) target, dialogInterface, which);
                return;
            case 3:
                onSwipeDownSelected((SettingActivity) target, dialogInterface, which);
                return;
            default:
                // Every mode outside 0 to 3, negative values included, ends up here.
                onHomeMenuSelected((HomeFragment) target, dialogInterface, which);
                return;
        }
    }

    protected static void onThemeModeSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // which is the zero-based item index and is passed through unchanged as the theme mode.
        LauncherSettings.INSTANCE.setThemeMode(which);
        settingActivity.refreshSummaries();
    }

    protected static void onClockTypeSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        boolean isPro;
        // A failing prefs read is reported and treated as not pro, so a read error never unlocks
        // the option.
        try {
            isPro = AppPrefs.getPrefs().getBoolean("PAYMENT_IS_PRO", false);
        } catch (Exception e) {
            androidx.activity.AppHelper.reportError();
            isPro = false;
        }
        if (!isPro) {
            // Non-pro users are sent to the purchase screen. The dialog is already dismissed and
            // the stored value stays as it was.
            settingActivity.startActivity(new Intent(settingActivity, PurchaseProActivity.class));
            return;
        }
        // Only index 1 stores true; index 0 and any other index store false.
        AppPrefs.getPrefs().edit().putBoolean("KEY_HOME_CLOCK_TYPE", which == 1).apply();
        settingActivity.refreshSummaries();
    }

    protected static void onGravitySelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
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
        // store the click index
        AppPrefs.getPrefs().edit().putInt("KEY_HOME_GRAVITY_VALUE", which).apply();
        settingActivity.refreshSummaries();
    }

    protected static void onSwipeDownSelected(SettingActivity settingActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Index 0 posts this app's own package as the swipe-down target, index 1 posts no app, and
        // index 2 defers to the app picker. Other indices change nothing.
        switch (which) {
            case 0: {
                final AppModel appModel = new AppModel();
                appModel.packageName = settingActivity.getPackageName();
                AppPrefs.actionBus.post(new ActionEvent("KEY_SWIPE_DOWN", 7, appModel));
                break;
            }
            case 1:
                AppPrefs.actionBus.post(new ActionEvent("KEY_SWIPE_DOWN", 7, null));
                break;
            case 2: {
                // Pending action 5 marks the picker result, which returns under the shared request
                // code 5002, as the swipe-down choice.
                settingActivity.setPendingAction(5);
                final Intent intent = new Intent(settingActivity, SelectAppActivity.class);
                intent.putExtra("PARAM_IS_SELECT", true);
                settingActivity.startActivityForResult(intent, 5002);
                break;
            }
        }
        // This runs right after the picker starts and before its result arrives, so a choice made
        // in the picker is not shown by this call.
        settingActivity.refreshSummaries();
    }

    /**
     * Index 0 opens settings, 1 opens the notification screen in its own task and 2 opens the app
     * picker; other indices do nothing. This path never calls dismiss itself.
     */
    protected static void onHomeMenuSelected(HomeFragment homeFragment, DialogInterface dialogInterface, int which) {
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    // The picker starts from the hosting Activity rather than the fragment, so the
                    // 5002 result goes to that Activity. If no Activity is found, nothing opens.
                    final Activity activity = AppPrefs.findActivity(homeFragment.requireContext());
                    if (activity != null) {
                        final Intent intent = new Intent(activity, SelectAppActivity.class);
                        // PARAM_IS_SELECT is false here, unlike the settings pickers, which pass
                        // true.
                        intent.putExtra("PARAM_IS_SELECT", false);
                        activity.startActivityForResult(intent, 5002);
                    }
                }
            } else {
                final Context context = homeFragment.requireContext();
                if (context != null) {
                    final Intent intent = new Intent(context, NotificationActivity.class);
                    // CLEAR_TASK with TASK_ON_HOME (both need NEW_TASK) replaces any existing
                    // notification task and returns to home when it is left.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        } else {
            final Context context = homeFragment.requireContext();
            if (context != null) {
                context.startActivity(new Intent(context, SettingActivity.class));
            }
        }
    }
}
