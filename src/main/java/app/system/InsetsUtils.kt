/*
 * Reads system bar sizes and adds them to views as extra margins or padding, with small helpers
 * for the soft keyboard and a solid-colour wallpaper. Status bar height comes from the platform
 * dimension resource. Navigation bar height goes through a chain of checks: a config flag, a
 * system property read by reflection, then a setting whose key depends on the device brand. The
 * apply methods add to the current values, so calling one twice on the same view adds the inset
 * twice.
 */
package app.system

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import common.AppPrefs
import app.runner.EditorRunnable

object InsetsUtils {
    fun getStatusBarHeight(): Int {
        var result = 0
        val context = AppPrefs.context!!
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        } else {
            // Used when the resource is missing: 24 dp converted by system density, e.g. 24 × 2.0
            // = 48 px.
            result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
        }
        return result
    }

    // Falls back to 24 whenever the height cannot be read or no navigation bar is shown.
    fun getNavigationBarHeight(activity: Activity?): Int {
        // Without an activity every check is skipped and the dimension resource is read directly;
        // the fallback here is 24 raw pixels, not converted from dp.
        if (activity == null) {
            var result = 24
            val context = AppPrefs.context!!
            val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

        val resources = activity.resources
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // A missing config flag counts as no navigation bar.
        var hasNavigationBar = if (id > 0) {
            resources.getBoolean(id)
        } else {
            false
        }
        // A property value of "1" or "0" overrides the config flag and any other value leaves it.
        // Any reflection failure, including a null result that fails the String cast, returns 24
        // at once.
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: java.lang.Exception) {
            return 24
        }
        if (!hasNavigationBar) {
            return 24
        } else {
            val brand = Build.BRAND
            // Brands that match no branch use the same key as the first branch.
            var navigationBarHeightFromUser = when {
                brand.equals("HUAWEI", ignoreCase = true) -> {
                    "navigationbar_is_min"
                }
                brand.equals("XIAOMI", ignoreCase = true) || brand.equals("REDMI", ignoreCase = true) -> {
                    "force_fsg_nav_bar"
                }
                brand.equals("VIVO", ignoreCase = true) || brand.equals("OPPO", ignoreCase = true) -> {
                    "navigation_gesture_on"
                }
                else -> {
                    "navigationbar_is_min"
                }
            }
            // The setting reads 0 when unset. Any nonzero value returns 24; only 0 goes on to read
            // the dimension resource.
            var navigationBarState = Settings.Global.getInt(activity.contentResolver, navigationBarHeightFromUser, 0)
            if (navigationBarState != 0) {
                return 24
            } else {
                var result = 24
                val resourceId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    result = activity.resources.getDimensionPixelSize(resourceId)
                }
                return result
            }
        }
    }


    fun applyTopInset(view: View) {
        // Views whose layout params carry no margins are left as they are; assigning the params
        // back requests a new layout.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = params.topMargin + getStatusBarHeight()
        view.layoutParams = params
    }

    fun applyBottomInset(view: View?) {
        view ?: return
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // If getActivity yields null, getNavigationBarHeight takes its activity-free branch.
        params.bottomMargin = params.bottomMargin + getNavigationBarHeight(AppPrefs.getActivity(view.context))
        view.layoutParams = params
    }

    fun applyBottomPadding(view: ViewGroup) {
        val start = view.paddingLeft
        val top = view.paddingTop
        val bottom = view.paddingBottom

        // Left, right and top padding are kept; only the bottom grows by the navigation bar
        // height.
        view.setPadding(start, top, /*right=*/view.paddingRight, bottom + getNavigationBarHeight(AppPrefs.getActivity(view.context)))

    }

    fun applyTopPadding(view: View?) {
        view ?: return
        val start = view.paddingLeft
        val top = view.paddingTop
        val bottom = view.paddingBottom
        // The mirror of applyBottomPadding: only the top grows, by the status bar height.
        view.setPadding(start, top + getStatusBarHeight(), /*right=*/view.paddingRight, bottom)
    }

    @JvmField
    var sharedInstance: EditorRunnable?= null

    fun showSoftInput(editText: EditText) {
        // Focus is requested first, so the keyboard has a focused field to attach to.
        editText.requestFocus()
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(editText: EditText) {
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun setWallpaperColor(context: Context, color: Int) {
        try {
            // color is a resource id resolved through resources, not a colour value; the 1000×2000
            // bitmap is filled with that single colour. Any exception is swallowed, so the caller
            // gets no sign of failure.
            val bmp = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888)
            bmp.eraseColor(context.resources.getColor(color))
            WallpaperManager.getInstance(context).setBitmap(bmp)
            bmp.recycle()
        } catch (e: Exception) {
        }
    }
}
