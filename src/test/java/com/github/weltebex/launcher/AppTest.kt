/*
 * Tests the App application class. Its onCreate opens the database, sets the night mode and the
 * font from stored preferences, and asks the install referrer service only until a preference
 * marks it as checked. Each test starts with a fresh onCreate. Later steps change preferences and
 * call onCreate again to observe the new state.
 */
package com.github.weltebex.launcher

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import activity.BaseActivity
import app.launcher.LauncherSettings
import com.github.weltebex.launcher.db.entity.NotifyEntity
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        // The process-wide context outlives a test under Robolectric; each test starts the app anew.
        AppPrefs.appContext = null
        // Running onCreate here makes App.db and AppPrefs ready before each test body.
        app.onCreate()
    }

    @Test
    fun startOpensDatabaseAppliesThemeAndFont() {
        // With no theme saved, the app starts in night mode. Writing KEY_THEME 1 and calling
        // onCreate again switches it to MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        App.db.getDao().insert(NotifyEntity(7L, title = "t", pkgName = "p", createTime = 1L))
        assertEquals(listOf(7L), App.db.getDao().getAll().map { it.id })

        AppPrefs.preferences().edit().putInt("KEY_THEME", 1).putInt("KEY_FONT_TYPE_ITEM", 1).commit()
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        // A view inflated in a BaseActivity must hold the very Typeface object that
        // LauncherSettings keeps, hence assertSame rather than equality.
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val view = activity.layoutInflater.inflate(android.R.layout.simple_list_item_1, null) as TextView
        assertSame(LauncherSettings.fontTypeface, view.typeface)
    }

    @Test
    fun installReferrerIsAskedOnlyUntilChecked() {
        // Registers the store's referrer service, its package and its intent filter, so a bind to
        // it can be recorded under Robolectric.
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply { packageName = store.packageName; longVersionCode = 80837300L })
        packageManager.addServiceIfNotPresent(store)
        packageManager.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))

        val application = shadowOf(app as Application)
        // Counts bound plus unbound connections, so a connection already closed by the time of the
        // check still counts as one ask.
        val connections = { application.boundServiceConnections.size + application.unboundServiceConnections.size }

        app.onCreate()
        ShadowLooper.idleMainLooper()
        val asked = connections()
        assertTrue(asked > 0)

        AppPrefs.preferences().edit().putBoolean("checkedInstallReferrer", true).commit()
        app.onCreate()
        ShadowLooper.idleMainLooper()
        // Once checkedInstallReferrer is true, a further onCreate must open no new connection,
        // leaving the count unchanged.
        assertEquals(asked, connections())
    }
}
