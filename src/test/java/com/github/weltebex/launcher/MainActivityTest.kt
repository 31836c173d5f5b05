/*
 * Tests MainActivity as the home screen. It must resolve for the HOME intent and show the home
 * page first, with the app list as the second page. It sends a first run to WelcomeActivity once,
 * moves to the drawer on a swipe up and back on a back press unless the drawer is hidden, and
 * draws the battery state from the battery broadcast. setUp points AppPrefs at the application,
 * clears bus listeners and preferences, and marks the first open as done. start builds the
 * activity, records its controller for tearDown, and drains the main looper so posted work has run
 * before any assertion.
 */
package com.github.weltebex.launcher

import android.content.Intent
import android.os.BatteryManager
import android.view.MotionEvent
import android.view.View
import app.events.EventBus
import app.launcher.list.AppListFragment
import app.launcher.list.HomeFragment
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Controllers of every activity a test starts, so tearDown can take each one through pause,
     * stop and destroy.
     */
    private val started = ArrayList<ActivityController<*>>()

    /** Ends the activities, so none is left to a later test (a theme change recreates them all). */
    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
    }

    @Before
    fun setUp() {
        AppPrefs.appContext = app
        EventBus.listeners.clear()
        // Preferences are cleared but FIRST_OPEN is set to false, so a plain start skips the
        // welcome screen. firstRunOpensWelcomeScreenOnce removes the key to take the first-run
        // path.
        AppPrefs.preferences().edit().clear().putBoolean("FIRST_OPEN", false).commit()
    }

    private fun start(): MainActivity {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        // Checks that the manifest makes MainActivity the activity answering the home intent in
        // this package before building it.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, home).setup().also { started.add(it) }.get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * The home page is the pager's first fragment; the cast fails if some other type sits there.
     */
    private val MainActivity.home get() = pagerAdapter.fragments[0] as HomeFragment

    /** A quick stroke on the view from (x, y) by (dx, dy). */
    private fun fling(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        // Sends four events 10 ms apart: down at step 0, moves at steps 1 and 2, up at step 3,
        // each a third further along. From (200, 400) by (0, -300), y runs 400, 300, 200, 100.
        for (i in 0..3) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 3 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10L, action, x + dx * i / 3, y + dy * i / 3, 0))
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun startsFromHomeIntentAndShowsHomePage() {
        val activity = start()
        assertEquals(0, activity.binding.viewPager.currentItem)
        assertTrue(activity.home.binding.vHomeClock.isShown)
        assertTrue(activity.pagerAdapter.fragments[1] is AppListFragment)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun firstRunOpensWelcomeScreenOnce() {
        AppPrefs.preferences().edit().remove("FIRST_OPEN").commit()
        val next = shadowOf(start()).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().also { started.add(it) }.get()
        welcome.binding.footerLayout.performClick()
        assertTrue(welcome.isFinishing)
        // A second start after the welcome screen has closed must launch nothing, so the welcome
        // appears only once.
        assertNull(shadowOf(start()).nextStartedActivity)
    }

    @Test
    fun swipeUpOpensDrawerAndBackReturnsUnlessDrawerHidden() {
        val activity = start()
        fling(activity.home.binding.vRoot, 200f, 400f, 0f, -300f)
        assertEquals(1, activity.binding.viewPager.currentItem)
        activity.onBackPressed()
        assertEquals(0, activity.binding.viewPager.currentItem)

        // With KEY_HIDE_DRAWER set, a new activity ignores the same swipe and stays on page 0.
        AppPrefs.preferences().edit().putBoolean("KEY_HIDE_DRAWER", true).commit()
        val hidden = start()
        fling(hidden.home.binding.vRoot, 200f, 400f, 0f, -300f)
        assertEquals(0, hidden.binding.viewPager.currentItem)
    }

    @Test
    fun batteryIconFollowsBatteryBroadcast() {
        AppPrefs.preferences().edit().putBoolean("KEY_BATTERY_LEVEL", true).commit()
        val activity = start()
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        ShadowLooper.idleMainLooper()
        val statusBar = activity.home.binding.vHomeClock.statusBar
        assertTrue(statusBar.vBattery.isShown)
        // Level 42 on scale 100 gives an icon level of 0.42. The percent text is still set to
        // "42%", though that view is not shown.
        assertEquals(0.42f, statusBar.vBattery.level, 0.001f)
        assertTrue(statusBar.vBattery.charging)
        assertFalse(statusBar.vBatteryPercent.isShown)
        assertEquals("42%", statusBar.vBatteryPercent.text.toString())
    }
}
