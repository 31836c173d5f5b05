/*
 * Static one-call wrappers: reads wallpaper colors with the which-value 1, and builds a
 * DelegateLastClassLoader that searches dexPath before the parent loader.
 */
package app.launcher;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

import dalvik.system.DelegateLastClassLoader;

public final class WallpaperHelper {

    public static WallpaperColors getWallpaperColors(WallpaperManager wallpaperManager) {
        return wallpaperManager.getWallpaperColors(1);
    }

    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noop() {
    }
}
