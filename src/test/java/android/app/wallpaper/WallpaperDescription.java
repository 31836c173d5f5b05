package android.app.wallpaper;

/**
 * Test harness only: Robolectric 4.18.1's ShadowWallpaperManager names this class (added in Android 16) in its
 * method signatures, and SDK 35's android-all lacks it, so WallpaperManager could not load under the tests.
 * An empty class lets the shadow load; nothing calls it.
 */
public final class WallpaperDescription {
}
