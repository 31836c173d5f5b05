/*
 * Works out whether the app is dark and hands the listener the current colours once, so it acts
 * without waiting for a change. It then registers the listener to get later changes on the main
 * thread.
 */
package com.github.weltebex.launcher

import android.app.WallpaperManager
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import app.launcher.WallpaperHelper
import app.listeners.WallpaperColorListener
import common.AppPrefs

/**
 * Follows the wallpaper's colours (API 27+): judges the current wallpaper against the app's theme
 * once, then listens for changes.
 */
object StartupTask {

    operator fun invoke() {
        // AppPrefs.appContext must be set before the first call, since a null one throws here.
        val context = AppPrefs.appContext!!
        val wallpaperManager = WallpaperManager.getInstance(context)
        // An explicit night mode wins, while follow-system and other modes fall back to the
        // configuration's night bit.
        val dark = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        val listener = WallpaperColorListener(dark)
        listener.onColorsChanged(WallpaperHelper.getWallpaperColors(wallpaperManager), WallpaperManager.FLAG_SYSTEM)
        wallpaperManager.addOnColorsChangedListener(listener, AppPrefs.mainHandler)
    }
}
