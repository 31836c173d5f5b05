/*
 * Sets up process-wide state at startup: stores itself as the AppPrefs context, configures
 * referrer, remote config, analytics, theme and fonts, builds the Room database into the static db
 * field and installs the view inflation interceptor. Referrer and startup work is posted to
 * AppPrefs.mainHandler, so it runs only after onCreate returns.
 */
package com.github.weltebex.launcher

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.room.Room
import activity.BaseActivity
import com.android.installreferrer.api.InstallReferrerClient
import com.github.weltebex.launcher.db.AppDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import common.AppPrefs
import dbmigration.DbMigrations
import io.github.inflationx.viewpump.ViewPump
import java.util.concurrent.TimeUnit
import referrer.InstallReferrerTask
import app.launcher.LauncherSettings

class App : Application() {

    companion object {

        /**
         * Static for Java callers; MainActivity reads it at creation to pick its initial wallpaper
         * theme.
         */
        @JvmField
        var wallpaperEnabled = false

        /**
         * Assigned in onCreate; reading it earlier throws.
         */
        lateinit var db: AppDatabase
    }

    override fun attachBaseContext(base: Context?) {
        // Set before the base context attaches so code running ahead of onCreate already finds a
        // context.
        if (AppPrefs.appContext == null) {
            AppPrefs.appContext = this
        }
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        if (AppPrefs.appContext == null) {
            AppPrefs.appContext = this
        }


        val isChecked = AppPrefs.preferences().getBoolean("checkedInstallReferrer", false)
        // The referrer task runs only while checkedInstallReferrer is still false.
        if (isChecked.not()) {
            val referrerClient = InstallReferrerClient.newBuilder(AppPrefs.appContext!!).build()
            AppPrefs.mainHandler.post(InstallReferrerTask(referrerClient))
        }

        try {
            val remoteConfig: FirebaseRemoteConfig? = FirebaseRemoteConfig.getInstance()
            // 12 hours is 43200 seconds; fetchAndActivate is not awaited, and any exception is
            // only printed so startup continues.
            val interval = TimeUnit.HOURS.toSeconds(12)
            // 默认12小时更新远程配置
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(interval)
                .build()
            remoteConfig?.setConfigSettingsAsync(settings)
            remoteConfig?.fetchAndActivate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        FirebaseAnalytics.getInstance(AppPrefs.appContext!!)

        // KEY_THEME falls back to 2 when never stored.
        LauncherSettings.setThemeMode(AppPrefs.preferences().getInt("KEY_THEME", 2))
        LauncherSettings.applyWallpaperColor()
        LauncherSettings.applyFontType()

        db = Room.databaseBuilder(
                applicationContext,
                AppDatabase::class.java,
                "notification"
        )
            .addMigrations(DbMigrations.MIGRATION)
            .allowMainThreadQueries()
            .build()

        // install the view inflation interceptor
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(BaseActivity.ThemeViewFactory())
                .build()
        )

        // StartupTask is posted only on API 27 (O_MR1) and above.
        if (Build.VERSION_CODES.O_MR1 <= Build.VERSION.SDK_INT) {
            AppPrefs.mainHandler.post(StartupTask::invoke)
        }
    }
}
