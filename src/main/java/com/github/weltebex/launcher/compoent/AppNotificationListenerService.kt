package com.github.weltebex.launcher.compoent

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.launcher.LauncherSettings
import app.launcher.NotificationCache
import com.github.weltebex.launcher.App
import com.github.weltebex.launcher.db.entity.NotifyEntity
import common.AppPrefs

/**
 * The notification filter: while "KEY_NOTIFICATION_FILTER" is on, a notification from an app outside the
 * whitelist is kept for NotificationActivity (a NotifyEntity row, and the notification in NotificationCache
 * under the row's id) and taken off the system shade. The whitelist's apps pass through.
 */
class AppNotificationListenerService : NotificationListenerService() {

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        sbn ?: return
        // With the filter off every notification stays on the shade untouched.
        if (!AppPrefs.prefs().getBoolean("KEY_NOTIFICATION_FILTER", false)) return
        // Ongoing notifications can't be taken off the shade, so they stay there too.
        if (LauncherSettings.getNotificationWhiteList()?.contains(sbn.packageName) == true || !sbn.isClearable) return
        val appName = try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(sbn.packageName, 0)).toString()
        } catch (e: Exception) {
            // An app whose info can't be read is named by its package.
            sbn.packageName
        }
        val extras = sbn.notification.extras
        // One row per notification key: an update of a kept notification replaces its row.
        val entity = NotifyEntity(
            sbn.key.hashCode().toLong(),
            sbn.id,
            extras.getCharSequence(Notification.EXTRA_TITLE)?.toString(),
            extras.getCharSequence(Notification.EXTRA_TEXT)?.toString(),
            appName,
            sbn.packageName,
            createTime = sbn.postTime
        )
        // Cached under the row's id so the row can open the notification later.
        NotificationCache.cache.put(entity.id, sbn.notification)
        App.db.getDao().insert(entity)
        // Taken off the shade only after it is cached and stored.
        cancelNotification(sbn.key)
    }
}
