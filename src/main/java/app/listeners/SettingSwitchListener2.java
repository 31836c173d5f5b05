/*
 * Switch listener for three SettingActivity options, chosen by mode: 0 battery level, 1
 * notification filter, any other animation status. Only the battery handler checks PAYMENT_IS_PRO.
 * When that flag is false or unreadable, it opens PurchaseProActivity and stores nothing.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.github.weltebex.launcher.PurchaseProActivity;
import com.github.weltebex.launcher.SettingActivity;

import app.launcher.LauncherUtils;
import common.AppPrefs;

public final class SettingSwitchListener2 implements CompoundButton.OnCheckedChangeListener {

    public final SettingActivity activity;
    public final int mode;

    public SettingSwitchListener2(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                onBatteryLevelChanged(activity, buttonView, isChecked);
                return;
            case 1:
                onNotificationFilterChanged(activity, buttonView, isChecked);
                return;
            default:
                onAnimationStatusChanged(activity, buttonView, isChecked);
                return;
        }
    }

    protected static void onBatteryLevelChanged(SettingActivity settingActivity, CompoundButton compoundButton, boolean setBatteryLevel) {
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
        androidx.activity.AppHelper.putBoolean("KEY_BATTERY_LEVEL", setBatteryLevel);
    }

    protected static void onNotificationFilterChanged(SettingActivity settingActivity, CompoundButton compoundButton, boolean isChecked) {
        // Saved before the listener check, so the filter stays on even if the user leaves the
        // system screen without granting access.
        AppPrefs.getPrefs().edit().putBoolean("KEY_NOTIFICATION_FILTER", isChecked).apply();

        // The settings screen opens only when the filter is turned on and the app is not yet an
        // enabled notification listener. Turning the filter off never opens anything.
        if (isChecked && !LauncherUtils.INSTANCE.isNotificationListenerEnabled(settingActivity)) {
            try {
                final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected static void onAnimationStatusChanged(SettingActivity settingActivity, CompoundButton compoundButton, boolean setState) {
        AppPrefs.getPrefs().edit().putBoolean("KEY_ANIMATION_STATUS", setState).apply();
        // The refresh runs after the write, so the summary reflects the new animation state.
        settingActivity.refreshSummaries();
    }
}
