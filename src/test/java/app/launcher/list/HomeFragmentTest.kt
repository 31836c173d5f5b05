/*
 * Robolectric tests for the home page inside MainActivity. Each test writes the home layout or
 * action preferences, starts the activity, takes the first pager fragment, then taps, drags or
 * sends raw touches to its window. Every controller started is kept, so tearDown can pause, stop
 * and destroy it. The checks cover launching favourites, reordering and folders kept across
 * restarts, the phone and camera shortcuts, double-tap locking, and the swipe and long press below
 * the list.
 */
package app.launcher.list

import action.ActionEvent
import android.accessibilityservice.AccessibilityService
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import app.events.EventBus
import app.launcher.LauncherSettings
import com.github.weltebex.launcher.MainActivity
import com.github.weltebex.launcher.SettingActivity
import com.github.weltebex.launcher.compoent.AppAccessibilityService
import com.github.weltebex.launcher.compoent.AppDeviceAdminReceiver
import com.github.weltebex.launcher.model.AppModel
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingLauncherApps::class])
class HomeFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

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
        RecordingLauncherApps.started.clear()
        LauncherSettings.renamedApps = null
        // Clearing removes every key, so FIRST_OPEN is written back as false in the same commit
        // before any activity reads it.
        AppPrefs.preferences().edit().clear().putBoolean("FIRST_OPEN", false).commit()
    }

    /**
     * The package is com.test plus the lower-cased label, and it is installed, so model("Notes")
     * launches com.test.notes with activity com.test.notes.Main.
     */
    private fun model(label: String) = AppModel().apply {
        this.label = label
        packageName = "com.test.${label.lowercase()}"
        activityClassName = "$packageName.Main"
        sortableStr = label
        shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })
    }

    private fun start(): HomeFragment {
        // Each controller is recorded for tearDown before the activity is used; the home page is
        // fragment 0 of the pager adapter.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get()
        ShadowLooper.idleMainLooper()
        return activity.pagerAdapter.fragments[0] as HomeFragment
    }

    private fun HomeFragment.row(position: Int) = binding.rcvView.findViewHolderForAdapterPosition(position)!!

    /** Sends a touch to the activity's window inside the list's space, halfway from its last row to the bottom bar. */
    private fun HomeFragment.touchBelowRows(action: Int, time: Long, dx: Float = 0f) {
        val list = IntArray(2).also { binding.rcvView.getLocationInWindow(it) }
        val bar = IntArray(2).also { (binding.ivPhone.parent as View).getLocationInWindow(it) }
        // x is the list's horizontal centre in window space plus dx. y is the midpoint between the
        // list top plus the last row's bottom and the bottom bar's top. With no rows, rows is 0
        // and y falls halfway between the list top and the bar.
        val rows = binding.rcvView.layoutManager!!.run { if (childCount == 0) 0 else getChildAt(childCount - 1)!!.bottom }
        val x = list[0] + binding.rcvView.width / 2f + dx
        // Dispatching to the decor view sends the event through the whole view tree, as a real
        // touch would.
        requireActivity().window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, (list[1] + rows + bar[1]) / 2f, 0))
    }

    @Test
    fun savedFavouriteAppearsAndTapLaunchesIt() {
        LauncherSettings.persistHomeLayout(listOf(model("Notes")))
        val home = start()
        // The saved layout is read at start. A click on row 0 goes through LauncherApps, which the
        // shadow records.
        assertEquals(listOf("Notes"), home.adapter.dataSet.map { it.label })
        home.row(0).itemView.performClick()
        assertEquals(listOf(ComponentName("com.test.notes", "com.test.notes.Main")), RecordingLauncherApps.started)
    }

    @Test
    fun dragReordersAndDropMakesFolderThatSurvivesRestart() {
        LauncherSettings.persistHomeLayout(listOf(model("A"), model("B"), model("C")))
        var home = start()
        val rv = home.binding.rcvView
        val callback = home.itemTouchCallback
        // Moving row 0 to row 2 and then ending the drag with an idle selection change puts A
        // last, giving B, C, A.
        callback.onMove(rv, home.row(0), home.row(2))
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("B", "C", "A"), home.adapter.dataSet.map { it.label })

        // B dropped right onto C
        val selected = home.row(0)
        val target = home.row(1)
        // Dropping B with its left edge at C's top makes a folder once the selection ends. After a
        // restart the folder, labelled Folder, comes first with C then B inside, and A follows it.
        callback.chooseDropTarget(selected, mutableListOf(target), selected.itemView.left, target.itemView.top)
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        ShadowLooper.idleMainLooper()

        home = start()
        val folder = home.adapter.dataSet[0]
        assertEquals(listOf("Folder", "A"), home.adapter.dataSet.map { it.label })
        assertEquals(listOf("C", "B"), folder.folderList!!.map { it.label })
    }

    @Test
    fun storedPhoneShortcutIsShownAndLaunched() {
        ActionEvent("KEY_APP_LEFT_ACTION", 7, model("Dialer")).run()
        val home = start()
        // The phone slot shows the stored app's first letter, D, and a tap launches it. With null
        // stored, a tap falls back to an ACTION_DIAL intent.
        assertEquals("D", home.binding.tvPhone.text.toString())
        home.binding.ivPhone.performClick()
        assertEquals(listOf(ComponentName("com.test.dialer", "com.test.dialer.Main")), RecordingLauncherApps.started)

        ActionEvent("KEY_APP_LEFT_ACTION", 7, null).run()
        val byDefault = start()
        byDefault.binding.ivPhone.performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun rightActionMovedFromThisLauncherToAnotherAppShowsCameraAgain() {
        ActionEvent("KEY_APP_RIGHT_ACTION", 7, AppModel().apply { packageName = app.packageName }).run()
        val home = start()
        // With the right action set to this launcher's own package, the camera slot is hidden.
        assertEquals(View.GONE, home.binding.ivCamera.visibility)

        ActionEvent("KEY_APP_RIGHT_ACTION", 7, model("Snap")).run()
        // A pause and resume, without a new activity, is enough for the slot to show the newly
        // stored app and its initial.
        started.last().pause().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, home.binding.ivCamera.visibility)
        assertEquals("S", home.binding.tvCamera.text.toString())
    }

    @Test
    fun doubleTapLocksThroughActiveDeviceAdminOrAccessibilityService() {
        AppPrefs.preferences().edit().putBoolean("KEY_LOCK_MODEL_BY_ADMIN", true).commit()
        val keyguard = app.getSystemService(KeyguardManager::class.java)
        val home = start()
        val doubleTap = {
            for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).withIndex()) {
                // DOWN, UP, DOWN, UP are sent 60 ms apart at one spot below the rows.
                home.touchBelowRows(action, i * 60L)
            }
        }
        doubleTap()
        // Admin lock mode is on, but the keyguard stays unlocked until this launcher's device
        // admin is active, and then the double tap locks it.
        assertFalse(keyguard.isKeyguardLocked)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(ComponentName(app, AppDeviceAdminReceiver::class.java))
        doubleTap()
        assertTrue(keyguard.isKeyguardLocked)

        // With admin mode off, locking goes through the set accessibility service instead and is
        // recorded as the lock-screen global action.
        AppPrefs.preferences().edit().putBoolean("KEY_LOCK_MODEL_BY_ADMIN", false).commit()
        val service = Robolectric.setupService(AppAccessibilityService::class.java)
        AppAccessibilityService.instance = service
        doubleTap()
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
    }

    @Test
    fun swipeAndLongPressBelowFavouritesRunChosenAppAndHomeMenu() {
        LauncherSettings.persistHomeLayout(listOf(model("Notes")))
        ActionEvent("KEY_SWIPE_LEFT", 7, model("Mail")).run()
        AppPrefs.preferences().edit().putBoolean("KEY_HIDE_DRAWER", true).commit()
        val home = start()
        val swipe = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        // Each event lands 60 px further left, 10 ms after the last, a 180 px leftward fling that
        // runs the app stored under KEY_SWIPE_LEFT.
        swipe.forEachIndexed { i, action -> home.touchBelowRows(action, i * 10L, -60f * i) }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(ComponentName("com.test.mail", "com.test.mail.Main")), RecordingLauncherApps.started)

        // A down held for one second of looper time is a long press. Item 3 of the menu it opens
        // then starts SettingActivity.
        home.touchBelowRows(MotionEvent.ACTION_DOWN, 1000L)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        home.touchBelowRows(MotionEvent.ACTION_UP, 2000L)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        assertEquals(SettingActivity::class.java.name, shadowOf(home.requireActivity()).nextStartedActivity.component!!.className)
    }
}
