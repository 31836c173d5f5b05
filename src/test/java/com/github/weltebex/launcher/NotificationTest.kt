/*
 * Tests the notification path. AppNotificationListenerService receives posted notifications. With
 * KEY_NOTIFICATION_FILTER on, it takes some off the shade and keeps them for NotificationActivity.
 * That list opens a row's content intent, runs its action button and swipes rows away.
 * NotificationSettingActivity turns the filter on and stores per-app whitelist choices. post
 * builds a notification, adds it to the shadow's active list and only then calls
 * onNotificationPosted, so shade() afterwards shows whether the listener took it off. The before
 * hook wipes preferences and the cached whitelist, and rows idles the looper before reading each
 * row's title.
 */
package com.github.weltebex.launcher

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserHandle
import android.service.notification.StatusBarNotification
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.launcher.LauncherSettings
import com.github.weltebex.launcher.compoent.AppNotificationListenerService
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the service is set up on first use in each test instance, after the before hook has
     * cleared the shared state.
     */
    private val service by lazy { Robolectric.setupService(AppNotificationListenerService::class.java) }

    /** Posts a notification of [pkg] to the listener, as the system does, after putting it on the shade. */
    private fun post(pkg: String, title: String, time: Long, build: Notification.Builder.() -> Unit = {}): String {
        val notification = Notification.Builder(app, "c").setSmallIcon(android.R.drawable.star_on)
            .setContentTitle(title).setContentText("text of $title").apply(build).build()
        // Both the notification id and the post time come from time, so calls with distinct times
        // get distinct keys. The package doubles as the op package, the tag is null and the user
        // is this process's user.
        val sbn = StatusBarNotification(pkg, pkg, time.toInt(), null, 0, 0, notification, Process.myUserHandle(), null, time)
        shadowOf(service).addActiveNotification(sbn)
        service.onNotificationPosted(sbn)
        return sbn.key
    }

    /** AppPrefs and LauncherSettings are process-wide, so they outlive a test's Application. */
    @Before
    fun clean() {
        AppPrefs.prefs().edit().clear().commit()
        LauncherSettings.notificationWhiteList = null
    }

    /**
     * Keys of the notifications still on the shade, in the service's active list.
     */
    private fun shade() = service.activeNotifications.map { it.key }

    private fun rows(list: RecyclerView): List<String> {
        ShadowLooper.idleMainLooper()
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // needs every row on screen, or the !! throws.
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString()
        }
    }

    @Test
    fun filterKeepsNonWhitelistedNotificationsForTheInbox() {
        // Posted before the filter is on, so it stays on the shade and never reaches the inbox.
        val whileOff = post("com.example.shop", "Off", 1)
        AppPrefs.prefs().edit().putBoolean("KEY_NOTIFICATION_FILTER", true).commit()
        val kept = post("com.example.shop", "Sale", 2)
        // This package passes the filter even though the whitelist was cleared, so it stays on the
        // shade and is absent from the inbox.
        val passed = post("com.google.android.gm", "Mail", 3)

        // Only the filtered notification leaves the shade; the other two remain.
        assertEquals(setOf(whileOff, passed), shade().toSet())
        val inbox = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        assertEquals(listOf("Sale"), rows(inbox.findViewById(R.id.rvNotification)))
        assertTrue(kept !in shade())
    }

    @Test
    fun inboxOpensRunsActionsAndSwipesAway() {
        AppPrefs.prefs().edit().putBoolean("KEY_NOTIFICATION_FILTER", true).commit()
        val open = Intent("com.example.OPEN")
        // Post times 3, 2 and 1 give the list order Open, Act, Swipe, with the newest first.
        post("com.example.a", "Open", 3) { setContentIntent(PendingIntent.getActivity(app, 0, open, PendingIntent.FLAG_IMMUTABLE)) }
        post("com.example.b", "Act", 2) {
            addAction(Notification.Action.Builder(null, "Done", PendingIntent.getBroadcast(app, 1, Intent("com.example.DONE"), PendingIntent.FLAG_IMMUTABLE)).build())
        }
        post("com.example.c", "Swipe", 1)
        val controller = Robolectric.buildActivity(NotificationActivity::class.java).setup()
        val inbox = controller.get()
        val list = inbox.findViewById<RecyclerView>(R.id.rvNotification)
        assertEquals(listOf("Open", "Act", "Swipe"), rows(list))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(open.action, shadowOf(app).nextStartedActivity.action)
        // The opened row disappears only after the screen pauses and resumes, not right after the
        // click.
        controller.pause().resume()
        assertEquals(listOf("Act", "Swipe"), rows(list))

        val action = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.action1)
        assertEquals("Done", action.text.toString())
        action.performClick()
        assertEquals("com.example.DONE", shadowOf(app).broadcastIntents.last().action)
        // Pressing the action sends its broadcast and removes the row without any pause or resume.
        assertEquals(listOf("Swipe"), rows(list))

        inbox.itemTouchCallback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        assertEquals(emptyList<String>(), rows(list))
        // The swipe also deletes the stored entry, leaving the database empty.
        assertEquals(0, App.db.getDao().getAll().size)
    }

    @Test
    fun whitelistToggleSurvivesRestart() {
        addLauncherApp("com.example.notes")
        val screen = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvWhiteList)
        ShadowLooper.idleMainLooper()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as SwitchCompat
        // While the filter is off, the app's row is neither checked nor enabled.
        assertFalse(row.isChecked || row.isEnabled)

        screen.findViewById<Switch>(R.id.vSwitcher).performClick()
        assertTrue(AppPrefs.prefs().getBoolean("KEY_NOTIFICATION_FILTER", false))
        // Turning the filter on also opens the system settings for notification listeners.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(screen).nextStartedActivity.action)
        ShadowLooper.idleMainLooper()
        (list.findViewHolderForAdapterPosition(0)!!.itemView as SwitchCompat).performClick()

        // Dropping the cached whitelist makes the next screen read it back from storage, which is
        // what the restart check needs.
        LauncherSettings.notificationWhiteList = null
        val again = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val saved = again.findViewById<RecyclerView>(R.id.rvWhiteList).findViewHolderForAdapterPosition(0)!!.itemView as SwitchCompat
        assertTrue(saved.isChecked)
        assertTrue(LauncherSettings.getNotificationWhiteList()!!.contains("com.example.notes"))
    }

    /** Makes [pkg] a launchable app for LauncherApps (its LauncherActivityInfo has no public constructor). */
    private fun addLauncherApp(pkg: String) {
        val info = ActivityInfo().apply {
            packageName = pkg; name = "$pkg.Main"
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
        // Builds the platform's internal activity info by reflection, from the activity info, no
        // incremental state and this user. It then wraps that in LauncherActivityInfo through its
        // non-public constructor.
        val internalClass = Class.forName("android.content.pm.LauncherActivityInfoInternal")
        val internal = ReflectionHelpers.callConstructor(internalClass, *ClassParameter.fromComponentLists(
            arrayOf(ActivityInfo::class.java, Class.forName("android.content.pm.IncrementalStatesInfo"), UserHandle::class.java),
            arrayOf(info, null, Process.myUserHandle())))
        val activity = ReflectionHelpers.callConstructor(LauncherActivityInfo::class.java,
            *ClassParameter.fromComponentLists(arrayOf(Context::class.java, internalClass), arrayOf(app, internal)))
        shadowOf(app.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), activity)
    }
}
