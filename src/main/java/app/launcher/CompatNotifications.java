/*
 * Static wrappers that each make one Android framework call: creating or looking up notification
 * channels, starting a notification builder on a channel, registering broadcast receivers, setting
 * an activity's launch display and a configuration's color mode. Channel IDs are repeated
 * literals, so getFallbackChannel finds what createFallbackChannel made once it has been
 * registered, and createServiceNotificationBuilder targets the channel that createServiceChannel
 * makes.
 */
package app.launcher;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;

import receiver.ExportedReceiver;

import task.TaskReceiver;

public final class CompatNotifications {

    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void registerReceiverWithFlags(Context context, TaskReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    public static Notification.Builder createServiceNotificationBuilder(Context context) {
        return new Notification.Builder(context, "playcore-assetpacks-service-notification-channel");
    }

    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        // Returns null until a channel with this ID has been created on the manager.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createServiceChannel(String name) {
        return new NotificationChannel("playcore-assetpacks-service-notification-channel", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void noop() {
    }

    public static void setLaunchDisplay(ActivityOptions options, int displayId) {
        options.setLaunchDisplayId(displayId);
    }

    public static void registerReceiverExported(Context context, ExportedReceiver receiver, IntentFilter filter) {
        // Passes a fixed flags value of 2 instead of taking flags from the caller.
        context.registerReceiver(receiver, filter, 2);
    }

    public static void registerBillingReceiver(Context context, TaskReceiver receiver, IntentFilter filter, int flags) {
        // Only senders holding the named permission reach this receiver; the null handler means
        // onReceive runs on the main thread.
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    public static void setColorMode(Configuration configuration, int mode) {
        configuration.colorMode = mode;
    }
}
