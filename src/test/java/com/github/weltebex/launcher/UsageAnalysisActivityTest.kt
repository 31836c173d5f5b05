/*
 * Checks the usage screen end to end under Robolectric: use() fakes installed packages and today's
 * foreground time, and open() sets the settings switch and the usage-access app-op, then builds
 * the screen from the intent that UsageAnalysisActivity.start produces. The first test checks
 * which apps are listed, their order, the duration text and colour, and where a tap on a row
 * leads. The second checks the empty state's message with no data, with the switch off and with
 * access refused. Fakes added by use() pile up within a test, so the order of calls matters.
 */
package com.github.weltebex.launcher

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
class UsageAnalysisActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Gives [pkg] (installed when it has a [label]) [minutes] in the foreground today. */
    private fun use(pkg: String, label: String?, minutes: Long) {
        // A null label skips the install, so the package has usage but no installed package behind
        // it.
        if (label != null) shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        val now = System.currentTimeMillis()
        // Both timestamps are now, so the stats fall on today; minutes become milliseconds, for
        // example 30 gives 1,800,000.
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(
            UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                .setFirstTimeStamp(now).setLastTimeStamp(now).setTotalTimeInForeground(minutes * 60_000).build()
        )
    }

    /** Opens the screen as the drawer does, with the settings switch and the usage-access grant given. */
    private fun open(enabled: Boolean, mode: Int): UsageAnalysisActivity {
        // commit writes synchronously, so the switch is stored before the screen reads it.
        AppPrefs.preferences().edit().putBoolean("KEY_APP_USAGE_ENABLED", enabled).commit()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A plain host starts the screen, so the test gets the real intent from start() through
        // nextStartedActivity.
        UsageAnalysisActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(UsageAnalysisActivity::class.java, intent).setup().get()
    }

    @Test
    fun listsTodaysAppsLongestFirstLongUseInRedAndTapOpensDetails() {
        use("com.maps", "Maps", 5)
        use("com.mail", "Mail", 30)
        use("com.idle", "Idle", 0)
        use("com.removed", null, 40)
        val activity = open(true, AppOpsManager.MODE_ALLOWED)
        val list = activity.binding.rvUsage
        // Four packages were fed, but only two are expected: Idle has zero minutes and com.removed
        // is not installed.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.binding.vEmpty.visibility)
        val rows = (0 until 2).map { list.getChildAt(it) }
        // The expected order is longest first, Mail (30) then Maps (5), and only the 30-minute
        // row's duration shows in red.
        val colors = listOf(R.color.red, R.color.text_secondary).map { ContextCompat.getColor(app, it) }
        listOf("Mail" to "30 min", "Maps" to "5 min").forEachIndexed { i, (name, time) ->
            assertEquals(name, rows[i].findViewById<TextView>(R.id.tvName).text.toString())
            val duration = rows[i].findViewById<TextView>(R.id.tvDuration)
            assertEquals(time, duration.text.toString())
            assertEquals(colors[i], duration.currentTextColor)
        }

        // Tapping the Mail row should open the system's app-details page with a package: URI for
        // com.mail.
        rows[0].performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:com.mail", details.dataString)
    }

    @Test
    fun withoutUsageOrUsageAccessTheEmptyStateShowsWhy() {
        fun assertEmpty(activity: UsageAnalysisActivity, text: Int) {
            assertEquals(0, activity.binding.rvUsage.adapter!!.itemCount)
            assertEquals(View.VISIBLE, activity.binding.vEmpty.visibility)
            assertEquals(app.getString(text), activity.binding.vEmpty.tvDesc.text.toString())
        }
        // With the switch on and access allowed but no usage yet, the plain empty message shows.
        assertEmpty(open(true, AppOpsManager.MODE_ALLOWED), R.string.usage_empty)

        // Mail's usage stays for the rest of this test, so the next two opens show the permission
        // hint even though there is data.
        use("com.mail", "Mail", 30)
        assertEmpty(open(false, AppOpsManager.MODE_ALLOWED), R.string.usage_permission_hint)
        assertEmpty(open(true, AppOpsManager.MODE_ERRORED), R.string.usage_permission_hint)
    }
}
