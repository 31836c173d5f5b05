/*
 * Keeps the launcher's settings in one process-wide object backed by AppPrefs preferences. Hidden
 * packages, the notification white list and renamed labels are parsed into fields on first read
 * and then served from memory. Font, theme, prompt style and wallpaper colour are read from
 * preferences each time they are applied. Home lists and single apps are stored as JSON through
 * InstanceHolder.converter, and applyRenamesAndFilter cleans a loaded list by renaming entries and
 * dropping uninstalled apps. A stored list is only read again after its cached field is reset to
 * null, and applyFontType must run before applyPromptStyle for the chosen typeface to be used.
 */
package app.launcher

import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.github.weltebex.launcher.model.AppModel
import com.google.gson.reflect.TypeToken
import common.AppPrefs
import app.system.InsetsUtils

object LauncherSettings {

    /**
     * Filled by getNotificationWhiteList. Null means not yet read, and setting it back to null
     * forces a re-read from preferences.
     */
    @JvmField
    var notificationWhiteList: HashSet<String>? = null

    /**
     * Cache for getHiddenPackages, null until the first read.
     */
    @JvmField
    var hiddenPackages: HashSet<String>? = null

    /**
     * Cache for getRenamedApps, mapping package name to label. commit writes it back to
     * preferences.
     */
    @JvmField
    var renamedApps: HashMap<String, String>? = null
    /**
     * Set by applyFontType and used by applyPromptStyle. While it is null, setTypeface gives the
     * default family in the requested style.
     */
    var fontTypeface: Typeface? = null

    val customFontPath: String
        get() {
            // Resolved on every access, which needs AppPrefs.appContext to be set. It also creates
            // the app-specific external font directory if that directory is missing.
            val dir = AppPrefs.appContext!!.getExternalFilesDir("font")
            dir?.mkdirs()
            return "${dir?.path}/custom_font.ttf"
        }

    /**
     * Parses the comma-separated KEY_HIDE_APP_LIST only once. For example, "a, ,b," gives {a, b},
     * because entries are trimmed and blanks dropped. Later calls return the same set, so any
     * edits callers make to it are shared.
     */
    fun getHiddenPackages(): HashSet<String>? {
        if (hiddenPackages == null) {
            hiddenPackages = HashSet()
            val hiddenAppsString = AppPrefs.preferences().getString("KEY_HIDE_APP_LIST", "")
            // split the app list string into array
            if (hiddenAppsString != null) {
                for (pkgName in hiddenAppsString.split(",")) {
                    if (!TextUtils.isEmpty(pkgName.trim().toString())) {
                        hiddenPackages?.add(pkgName.trim().toString())
                    }
                }
            }
        }
        return hiddenPackages
    }

    /**
     * Parsed the same way as getHiddenPackages, but from KEY_NOTIFICATION_FILTER_WHITE_LIST.
     */
    fun getNotificationWhiteList(): HashSet<String>? {
        if (notificationWhiteList == null) {
            notificationWhiteList = HashSet()
            val notificationFilterWhiteListString = AppPrefs.preferences().getString("KEY_NOTIFICATION_FILTER_WHITE_LIST", "")
            // split the app list string into array
            if (notificationFilterWhiteListString != null) {
                for (pkgName in notificationFilterWhiteListString.split(",")) {
                    if (!TextUtils.isEmpty(pkgName.trim().toString())) {
                        notificationWhiteList?.add(pkgName.trim().toString())
                    }
                }
            }
            // An empty saved list is replaced by a fixed default set of package names in memory
            // only. Nothing is written back, so the defaults apply again on each fresh load until
            // a non-empty list is saved.
            if (notificationWhiteList != null && notificationWhiteList!!.isEmpty()) {
                // Create a default white list
                notificationWhiteList?.add("com.google.android.calendar")
                notificationWhiteList?.add("com.google.android.deskclock")
                notificationWhiteList?.add("com.google.android.dialer")
                notificationWhiteList?.add("com.google.android.apps.messaging")
                notificationWhiteList?.add("com.google.android.gm")
                notificationWhiteList?.add("com.android.phone")
                notificationWhiteList?.add("com.android.mms")
                notificationWhiteList?.add("com.android.mms.service")
                notificationWhiteList?.add("com.android.systemui")
                notificationWhiteList?.add("com.android.settings")
            }
        }
        return notificationWhiteList
    }

    /**
     * Reads KEY_RENAME_APP_LIST once, as a JSON object of package to label. Empty or unparsable
     * JSON leaves an empty map cached. A parse error is caught by the inner handler, so the outer
     * handler, which clears the stored value, only runs for other failures.
     */
    fun getRenamedApps(): HashMap<String, String>? {
        try {
            if (renamedApps == null) {
                renamedApps = HashMap()
                val appRenameListString = AppPrefs.preferences().getString("KEY_RENAME_APP_LIST", "")
                val gson = InstanceHolder.converter
                var map: HashMap<String, String>? = null
                if (!TextUtils.isEmpty(appRenameListString)) {
                    // The TypeToken keeps the generic type, so Gson builds a HashMap of strings
                    // rather than a raw map.
                    val type = object : TypeToken<HashMap<String, String>>() {}.type
                    try {
                        map = gson.fromJson(appRenameListString, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (map != null) {
                    renamedApps = map
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Remove broken data
            AppPrefs.preferences().edit().putString("KEY_RENAME_APP_LIST", "").apply()
        }
        return renamedApps
    }

    /**
     * Saves the renamed apps (package to label) as JSON under KEY_RENAME_APP_LIST.
     */
    fun commit() {
        // apply writes asynchronously. A null cache is saved as an empty JSON object, so later
        // reads still parse.
        AppPrefs.preferences().edit()
            .putString("KEY_RENAME_APP_LIST", InstanceHolder.converter.toJson(renamedApps ?: HashMap<String, String>()))
            .apply()
    }

    /**
     * Saves the home screen's list, folders included, as the JSON of AppListData under KEY_HOME_APP_LIST.
     */
    fun persistHomeLayout(apps: List<AppModel>?) {
        val data = AppListData()
        // A null list is stored as empty. toList takes a copy, so the saved data follows the
        // list's order at the time of this call.
        data.apps = apps?.toList() ?: emptyList()
        AppPrefs.preferences().edit().putString("KEY_HOME_APP_LIST", InstanceHolder.converter.toJson(data)).apply()
    }

    /**
     * Hands the callback, on the main thread, the app saved under the key (action.ActionEvent), or
     * null when none is saved. It is read when the callback runs, after any save posted before.
     */
    fun postToMainHandler(key: String?, callback: ((AppModel?) -> Unit)?) {
        AppPrefs.mainHandler.post {
            val json = AppPrefs.preferences().getString(key, null)
            val model = if (json.isNullOrEmpty()) null else InstanceHolder.converter.fromJson(json, AppModel::class.java)
            // The handle is looked up again from its stored string, and falls back to the current
            // user when no profile matches.
            model?.userHandle = LauncherUtils.findUserHandle(AppPrefs.appContext!!, model?.userHandlerStr)
            callback?.invoke(model)
        }
    }

    fun applyFontType() {
        // 0 or any unknown value selects the default typeface. 1 to 3 load bundled assets, and 4
        // loads the file at customFontPath.
        val fontTypeItem = AppPrefs.preferences().getInt("KEY_FONT_TYPE_ITEM", 0)
        fontTypeface = when (fontTypeItem) {
            1 -> Typeface.createFromAsset(AppPrefs.appContext!!.assets, "fonts/coda_regular.ttf")
            2 -> Typeface.createFromAsset(AppPrefs.appContext!!.assets, "fonts/nswact_foundation.ttf")
            3 -> Typeface.createFromAsset(AppPrefs.appContext!!.assets, "fonts/roboto_mono_ltalic.ttf")
            4 -> {
                var customFont = Typeface.DEFAULT
                try {
                    customFont = Typeface.createFromFile(customFontPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Both a thrown error and a load that yields the default face end here. The saved
                // choice is reset to 0 so later starts skip the custom file, while this run still
                // uses the default face.
                if (customFont == Typeface.DEFAULT) {
                    Log.e("Home Settings", "Failed to load font file. ")
                    saveFontType(0)
                }
                customFont
            }
            else -> Typeface.DEFAULT
        }
    }

    /**
     * Renames labels and removes uninstalled apps in place, recursing into folders. Folder entries
     * are renamed but never removed, even when they end up empty.
     */
    fun applyRenamesAndFilter(appList: MutableList<AppModel>) {
        try {
            val renamedApps = getRenamedApps() ?: HashMap()
            // Removals are collected here and applied after the loop, because removing from
            // appList while iterating over it would throw.
            val removeModelList = HashSet<AppModel>()
            for (model in appList) {
                model.label = renamedApps[model.packageName] ?: model.label
                if (model.isFolder) {
                    applyRenamesAndFilter(model.folderList!!)
                } else {
                    // Restores the user handle from its stored string before the install check.
                    model.userHandle = LauncherUtils.findUserHandle(AppPrefs.appContext!!, model.userHandlerStr)
                    if (!LauncherUtils.isPackageInstalled(model.packageName)) {
                        removeModelList.add(model)
                    }
                }
            }
            // If anything throws earlier, for example a folder whose folderList is null, this line
            // is skipped and nothing is removed at this level.
            appList.removeAll(removeModelList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveFontType(fontTypeItem: Int) {
        AppPrefs.preferences().edit().putInt("KEY_FONT_TYPE_ITEM", fontTypeItem).apply()
    }

    fun setThemeMode(themeMode: Int) {
        AppPrefs.preferences().edit().putInt("KEY_THEME", themeMode).apply()
        // Stores the raw choice, then maps 1 to light and 2 to dark. Any other value passes -1,
        // which is AppCompatDelegate's follow-system mode.
        var nightMode: Int = -1
        when (themeMode) {
            1 -> nightMode = AppCompatDelegate.MODE_NIGHT_NO
            2 -> nightMode = AppCompatDelegate.MODE_NIGHT_YES
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    /**
     * Styles a prompt TextView from the saved flags, using fontTypeface. Bold and italic together
     * give BOLD_ITALIC.
     */
    fun applyPromptStyle(view: TextView) {
        if (AppPrefs.preferences().getBoolean("KEY_IS_PROMPT_BOLD", false)
            && AppPrefs.preferences().getBoolean("KEY_IS_PROMPT_ITALIC", false)) {
            view.setTypeface(fontTypeface, Typeface.BOLD_ITALIC)
        } else if (AppPrefs.preferences().getBoolean("KEY_IS_PROMPT_BOLD", false)) {
            view.setTypeface(fontTypeface, Typeface.BOLD)
        } else if (AppPrefs.preferences().getBoolean("KEY_IS_PROMPT_ITALIC", false)) {
            view.setTypeface(fontTypeface, Typeface.ITALIC)
        } else {
            view.setTypeface(fontTypeface, Typeface.NORMAL)
        }
        // Assigning here, rather than or-ing, clears every other paint flag. The result is
        // anti-aliasing plus only the strike and underline flags chosen below.
        view.paint.flags = Paint.ANTI_ALIAS_FLAG
        if (AppPrefs.preferences().getBoolean("KEY_IS_PROMPT_STRIKE", false)) {
            view.paint.flags = view.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            view.paint.flags = view.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        if (AppPrefs.preferences().getBoolean("KEY_IS_PROMPT_UNDERLINE", false)) {
            view.paint.flags = view.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            view.paint.flags = view.paint.flags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
        // Both calls are needed: the new style can change the text metrics, and paint flag changes
        // only show after a redraw.
        view.requestLayout()
        view.invalidate()
    }

    fun applyWallpaperColor() {
        // Does nothing unless KEY_WALLPAPER_FOLLOWED is set. An app-wide night mode decides the
        // colour directly. Otherwise the current configuration's night bits decide, and an
        // undefined value is treated as light (white).
        if (AppPrefs.preferences().getBoolean("KEY_WALLPAPER_FOLLOWED", false)) {
            val context = AppPrefs.appContext!!
            when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_YES -> {
                    InsetsUtils.setWallpaperColor(context, android.R.color.black)
                }
                AppCompatDelegate.MODE_NIGHT_NO -> {
                    InsetsUtils.setWallpaperColor(context, android.R.color.white)
                }
                else -> {
                    val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    when (nightModeFlags) {
                        Configuration.UI_MODE_NIGHT_YES -> {
                            InsetsUtils.setWallpaperColor(context, android.R.color.black)
                        }
                        Configuration.UI_MODE_NIGHT_NO -> {
                            InsetsUtils.setWallpaperColor(context, android.R.color.white)
                        }
                        else -> {
                            InsetsUtils.setWallpaperColor(context, android.R.color.white)
                        }
                    }
                }
            }
        }
    }
}
