/*
 * Switch listener with two roles chosen by mode. Mode 0 treats target as a
 * NotificationSettingActivity and updates the notification filter. Any other mode treats it as a
 * Chip and forwards the change. The casts are unchecked, so target must match the mode.
 */
package app.listeners;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.github.weltebex.launcher.NotificationSettingActivity;
import com.google.android.material.chip.Chip;

import app.launcher.LauncherUtils;
import app.launcher.ui.NotificationFilterAdapter;
import common.AppPrefs;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final KeyEvent.Callback target;
    public final int mode;

    public SwitchListener(KeyEvent.Callback view, int mode) {
        this.mode = mode;
        this.target = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        switch (mode) {
            case 0:
                onNotificationFilterChanged(((NotificationSettingActivity) target), buttonView, b);
                break;
            default:
                forwardChipCheckedChange((Chip) target, buttonView, b);
        }
    }

    protected static void onNotificationFilterChanged(NotificationSettingActivity notificationSettingActivity, CompoundButton compoundButton, boolean isChecked) {
        // The flag is stored first. The settings prompt and the adapter update follow whether or
        // not access is granted.
        AppPrefs.getPrefs().edit().putBoolean("KEY_NOTIFICATION_FILTER", isChecked).apply();

        if (isChecked && !LauncherUtils.isNotificationListenerEnabled(notificationSettingActivity)) {
            try {
                final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationSettingActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter must already exist. Its switchesEnabled follows the filter, and
        // notifyDataSetChanged redraws every row with the new state.
        final NotificationFilterAdapter notificationFilterAdapter = notificationSettingActivity.adapter;
        notificationFilterAdapter.switchesEnabled = isChecked;
        notificationFilterAdapter.notifyDataSetChanged();
    }

    protected static void forwardChipCheckedChange(Chip ch, CompoundButton compoundButton, boolean z) {
        // If the chip holds no listener, the change is dropped; otherwise the same button and
        // state are passed on.
        final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ch.t;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, z);
        }
    }
}
