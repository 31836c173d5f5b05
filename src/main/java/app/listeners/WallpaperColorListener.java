/*
 * Reacts to wallpaper color changes by measuring the wallpaper color's brightness and comparing it
 * with darkTheme. On a match it sets App.wallpaperEnabled, and it posts event_wallpaper_changed
 * when KEY_SHOW_WALLPAPER is on.
 */
package app.listeners;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.graphics.Color;

import com.github.weltebex.launcher.App;

import common.AppPrefs;
import app.events.EventBus;

public final class WallpaperColorListener implements WallpaperManager.OnColorsChangedListener {

    public final boolean darkTheme;

    public WallpaperColorListener(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    @Override
    public final void onColorsChanged(WallpaperColors wallpaperColors, int which) {
        Color color = null;

        // The secondary color is tried first, with the primary color as fallback. A null
        // WallpaperColors leaves color null, and the method does nothing.
        if (wallpaperColors != null) {
            color = wallpaperColors.getSecondaryColor();
        }
        if (color == null) {
            if (wallpaperColors != null) {
                color = wallpaperColors.getPrimaryColor();
            }
        }

        if (color != null) {
            int colorInt = color.toArgb();

            // perceived brightness of the wallpaper color
            double luminance = Color.red(colorInt) * 0.299 + Color.green(colorInt) * 0.587 + Color.blue(colorInt) * 0.114;
            // 1 - luminance/255 is darkness from 0 to 1, and below 0.5 counts as light. White
            // (255,255,255) gives luminance 255 and darkness 0, so light is true, and with
            // darkTheme false the branch runs.
            if (darkTheme != 1 - luminance / 255 < 0.5) {
                boolean wallpaperEnabled = !darkTheme;
                App.wallpaperEnabled = wallpaperEnabled;
                // App.wallpaperEnabled is set either way; the event is posted only when wallpaper
                // display is on.
                if (AppPrefs.getPrefs().getBoolean("KEY_SHOW_WALLPAPER", false))
                    EventBus.post("event_wallpaper_changed", wallpaperEnabled);
            }
        }
    }
}
