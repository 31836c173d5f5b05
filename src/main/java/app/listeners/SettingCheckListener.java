/*
 * Switch listener for four SettingActivity options, chosen by mode: 0 drawer indicator, 1
 * wallpaper-following colors, 2 wallpaper display, any other prompt status. Each handler first
 * reads PAYMENT_IS_PRO. If that is false or the read throws, it opens PurchaseProActivity and
 * stores nothing. Otherwise it saves the checked state. The wallpaper handlers then also apply the
 * wallpaper color or post event_show_wallpaper.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.github.weltebex.launcher.PurchaseProActivity;
import com.github.weltebex.launcher.SettingActivity;

import app.launcher.LauncherSettings;
import common.AppPrefs;
import app.events.EventBus;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Every handler needs it to launch the purchase screen when the user is not pro.
     */
    public final SettingActivity activity;
    public final int mode;

    public SettingCheckListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (mode) {
            case 0:
                onDrawerIndicatorChanged(activity, compoundButton, isChecked);
                return;
            case 1:
                onWallpaperFollowedChanged(activity, compoundButton, isChecked);
                return;
            case 2:
                onShowWallpaperChanged(activity, compoundButton, isChecked);
                return;
            default:
                // Mode 3 and any other unmatched mode handle the prompt-status switch.
                onPromptStatusChanged(activity, compoundButton, isChecked);
                return;
        }
    }

    /**
     * The button passed in is never changed here, so for a non-pro user the switch keeps its
     * toggled position while the stored value stays as before.
     */
    protected static void onPromptStatusChanged(SettingActivity settingActivity, CompoundButton compoundButton, boolean isChecked) {
        boolean isPro;
        try {
            // An exception here is reported and counted as not pro.
            isPro = AppPrefs.getPrefs().getBoolean("PAYMENT_IS_PRO", false);
        } catch (Exception e) {
            androidx.activity.AppHelper.reportError();
            isPro = false;
        }
        if (!isPro) {
            settingActivity.startActivity(new Intent(settingActivity, PurchaseProActivity.class));
            return;
        }
        androidx.activity.AppHelper.putBoolean("KEY_PROMPT_STATUS", isChecked);
    }

    protected static void onWallpaperFollowedChanged(SettingActivity settingActivity, CompoundButton compoundButton, boolean setWallpaperFollowing) {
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
        // Saved first, since applyWallpaperColor reads the flag. The color is applied only when
        // turning the option on. Turning it off just saves the flag.
        androidx.activity.AppHelper.putBoolean("KEY_WALLPAPER_FOLLOWED", setWallpaperFollowing);
        if (setWallpaperFollowing) {
            LauncherSettings.INSTANCE.applyWallpaperColor();
        }
    }

    protected static void onShowWallpaperChanged(SettingActivity settingActivity, CompoundButton compoundButton, boolean isChecked) {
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
        // Saved before the event goes out. The event carries a null payload, so the new state is
        // held only in the saved preference.
        AppPrefs.getPrefs().edit().putBoolean("KEY_SHOW_WALLPAPER", isChecked).apply();
        EventBus.post("event_show_wallpaper", null);
    }

    protected static void onDrawerIndicatorChanged(SettingActivity settingActivity, CompoundButton compoundButton, boolean isChecked) {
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
        // The drawer flag is written only after the pro check passes.
        androidx.activity.AppHelper.putBoolean("KEY_DRAWER_INDICATOR", isChecked);
    }
}
