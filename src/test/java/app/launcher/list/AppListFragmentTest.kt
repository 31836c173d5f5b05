/*
 * Robolectric tests for the app drawer list, run with shadows that record started activities and
 * report a glyph for every character. Each setup resets preferences, the hidden and renamed app
 * caches, event listeners and the record, then installs 24 launcher activities. Tests open
 * SelectAppActivity and drain both the work handler and the UI thread. They then drive rows and
 * the long-press action dialog to check sorting, headers, the letter bar, search, hiding,
 * renaming, picking and the free-user limit on home apps.
 */
package app.launcher.list

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.os.UserHandle
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.EventBus
import app.launcher.LauncherSettings
import app.launcher.LauncherUtils
import base.BaseFragment
import com.github.weltebex.launcher.PurchaseProActivity
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.SelectAppActivity
import com.github.weltebex.launcher.model.AppModel
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPaint
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Robolectric's LauncherApps, which also notes the apps started. */
@Implements(LauncherApps::class)
class RecordingLauncherApps : ShadowLauncherApps() {
    /**
     * Starting an app only appends its component to started, and nothing is launched.
     */
    @Implementation
    fun startMainActivity(component: ComponentName, user: UserHandle, sourceBounds: Rect?, opts: Bundle?) {
        started.add(component)
    }

    /**
     * The list is static and outlives each test's objects, so both test classes clear it in their
     * setup.
     */
    companion object {
        val started = ArrayList<ComponentName>()
    }
}

/** Robolectric's Paint, with a glyph for every character, so that LauncherActivityInfo keeps the labels. */
@Implements(Paint::class)
class GlyphPaint : ShadowPaint() {
    @Implementation
    fun hasGlyph(string: String) = true
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingLauncherApps::class, GlyphPaint::class])
class AppListFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Twenty labels, Mango 10 to Mango 29, fill the M section so that the letter bar jump has to
     * scroll.
     */
    private val mangos = (10..29).map { "Mango $it" }

    @Before
    fun installApps() {
        AppPrefs.appContext = app
        // commit writes synchronously, so the cleared preferences are in place before any fragment
        // reads them.
        AppPrefs.preferences().edit().clear().commit()
        // These caches are static and survive between tests, so they are nulled here to keep one
        // test's hidden or renamed apps out of the next.
        LauncherSettings.hiddenPackages = null
        LauncherSettings.renamedApps = null
        EventBus.listeners.clear()
        RecordingLauncherApps.started.clear()
        for (label in listOf("Zebra", "Beta", "Atlas", "Alpha") + mangos) {
            // Package names are the label lower-cased without spaces, so "Mango 10" becomes
            // com.test.mango10.
            val pkg = "com.test." + label.replace(" ", "").lowercase()
            val info = ActivityInfo().apply {
                packageName = pkg; name = "$pkg.Main"; nonLocalizedLabel = label
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            }
            // Built by reflection through the constructor that takes a Context and a
            // LauncherActivityInfoInternal. That internal object carries the ActivityInfo, an
            // incremental state and the current user.
            val launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo::class.java,
                ClassParameter.from(Context::class.java, app),
                ClassParameter.from(LauncherActivityInfoInternal::class.java,
                    LauncherActivityInfoInternal(info, IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())))
            // Each app is registered both with LauncherApps, which lists it, and with the package
            // manager, which knows the package as installed.
            shadowOf(app.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), launcherInfo)
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        }
    }

    /**
     * Two passes are made because a work-handler job can post to the UI thread and a UI task can
     * post back; the second pass catches what the first left. Delayed UI tasks run too.
     */
    private fun idle() {
        repeat(2) {
            shadowOf(AppPrefs.workHandler.looper).idle()
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        }
    }

    /**
     * PARAM_IS_SELECT true opens the list as a picker. The fragment is the first one in the
     * activity's fragment manager, taken after the load has settled.
     */
    private fun open(select: Boolean = false): AppListFragment {
        val intent = Intent(app, SelectAppActivity::class.java).putExtra("PARAM_IS_SELECT", select)
        val activity = Robolectric.buildActivity(SelectAppActivity::class.java, intent).setup().get()
        idle()
        return activity.supportFragmentManager.fragments[0] as AppListFragment
    }

    private fun AppListFragment.labels() = adapter.items.map { it.label }

    /**
     * The row is scrolled into view first, since RecyclerView only has view holders for laid-out
     * positions. A label not in the list gives index -1, and the !! then throws a
     * NullPointerException.
     */
    private fun AppListFragment.row(label: String): TextView {
        val position = labels().indexOf(label)
        binding.recView.scrollToPosition(position)
        idle()
        return binding.recView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.tvText)
    }

    /** Long-presses the app and picks an entry of its action list. */
    private fun AppListFragment.action(label: String, which: Int) {
        assertTrue(row(label).performLongClick())
        // The action indices used below are 0 to add to home, 2 to rename, and 3 to hide or
        // unhide.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which)
        idle()
    }

    @Test
    fun drawerListsAppsAtoZWithHeadersAndJumpBar() {
        val fragment = open()
        assertEquals(listOf("Alpha", "Atlas", "Beta") + mangos + "Zebra", fragment.labels())
        val list = fragment.binding.recView
        // A top decoration taller than 20 pixels marks a letter header. Alpha opens A, Atlas
        // follows it without a header, Beta opens B and Mango 10 opens M.
        val headers = (0..3).map { list.layoutManager!!.getTopDecorationHeight(list.getChildAt(it)) > 20 }
        assertEquals(listOf(true, false, true, true), headers)

        // Touching M on the letter bar brings the first Mango to the top.
        val bar = fragment.binding.vSelector
        // y is the centre of the fourteenth of 27 equal slots, 13.5/27 of the bar's height.
        val y = bar.height * 13.5f / 27
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, y, 0))
        idle()
        // Position 3 is Mango 10, which comes after Alpha, Atlas and Beta.
        assertEquals(3, (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
    }

    @Test
    fun searchNarrowsListAndActionKeyStartsFirstHit() {
        val fragment = open()
        // The search icon must be clicked before typing. The query "e" then keeps only Beta and
        // Zebra, and the first hit is shown selected.
        fragment.binding.ivSearch.performClick()
        fragment.binding.etText.setText("e")
        idle()
        assertEquals(listOf("Beta", "Zebra"), fragment.labels())
        assertTrue(fragment.row("Beta").isSelected)

        // The search key starts the first, selected hit, so only Beta's main activity is recorded.
        fragment.binding.etText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf(ComponentName("com.test.beta", "com.test.beta.Main")), RecordingLauncherApps.started)
    }

    @Test
    fun hideRemovesAppAndUnhideInHiddenAppsPopupBringsItBack() {
        val fragment = open()
        // Hiding stores the package in KEY_HIDE_APP_LIST and drops the row from the drawer.
        fragment.action("Beta", 3)
        assertEquals(false, "Beta" in fragment.labels())
        assertEquals("com.test.beta", AppPrefs.preferences().getString("KEY_HIDE_APP_LIST", null))

        // The hidden-apps popup is a second AppListFragment added as a child fragment, and its
        // rows carry isHide. There the same action 3 unhides, leaving an empty string in the
        // preference.
        BaseFragment.showAppListPopupWindow(fragment, fragment.binding.root, backToTop = false, isHiddenApps = true)
        idle()
        val hiddenList = fragment.childFragmentManager.fragments[0] as AppListFragment
        assertTrue(hiddenList.adapter.items.single { it.label == "Beta" }.isHide)
        hiddenList.action("Beta", 3)
        assertEquals("", AppPrefs.preferences().getString("KEY_HIDE_APP_LIST", null))

        // The test posts event_back_to_home and idles to get the drawer to show Beta again.
        EventBus.post("event_back_to_home", null)
        idle()
        assertTrue("Beta" in fragment.labels())
    }

    @Test
    fun renameShowsSurvivesRestartAndResetRestoresLabel() {
        var fragment = open()
        // Rename opens a dialog with the soft keyboard showing. After OK, Omega sits at index 0,
        // Alpha's old place, so the new label does not move the app in the sort.
        fragment.action("Alpha", 2)
        assertTrue(shadowOf(app.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.etText).setText("Omega")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Omega", fragment.labels()[0])

        // A new process reads the renames from the preferences again.
        LauncherSettings.renamedApps = null
        fragment = open()
        assertEquals("Omega", fragment.labels()[0])

        fragment.action("Omega", 2)
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The neutral button resets the name: Alpha comes back at the top and the dialog closes.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("Alpha", fragment.labels()[0])
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun pickerReturnsTappedApp() {
        // In picker mode a tap sets RESULT_OK, puts the AppModel under KEY_SELECTED_MODEL and
        // finishes the activity.
        val fragment = open(select = true)
        fragment.row("Beta").performClick()
        val activity = fragment.requireActivity()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val model = shadowOf(activity).resultIntent.getSerializableExtra("KEY_SELECTED_MODEL") as AppModel
        assertEquals("com.test.beta", model.packageName)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun freeUserAddsFifthAppButSixthOpensPurchaseScreen() {
        val added = ArrayList<Any?>()
        val fragment = open()
        EventBus.listeners.add(object : EventBus.EventListener {
            override fun onEvent(str: String, obj: Any?) {
                if (str == "event_add_app_to_home") added.add(obj)
            }
        })
        // Home layouts of four and then five Mango apps are written straight to the settings
        // before each add.
        val home = LauncherUtils.loadAppList(app).filter { it.label.startsWith("Mango") }
        LauncherSettings.persistHomeLayout(home.take(4))
        // With four apps on home, adding Zebra posts event_add_app_to_home with its model. With
        // five, adding Beta posts nothing and the purchase screen starts instead.
        fragment.action("Zebra", 0)
        assertEquals(listOf("Zebra"), added.map { (it as AppModel).label })

        LauncherSettings.persistHomeLayout(home.take(5))
        fragment.action("Beta", 0)
        assertEquals(1, added.size)
        assertEquals(PurchaseProActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
