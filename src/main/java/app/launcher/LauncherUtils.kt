/*
 * Wraps Android package and launcher services for the launcher. loadAppList builds a sorted list
 * of launchable activities across user profiles, applying the hidden and renamed settings from
 * LauncherSettings, while buildAppList restores the saved home list. Launching an app and opening
 * its details go through LauncherApps, with a scale-up animation and source bounds taken from the
 * tapped view, and retry as the current user when the stored profile is refused. The other methods
 * check whether this app is the default home, whether its accessibility service or notification
 * listener is enabled, and whether a package is installed. Methods that take no context read
 * AppPrefs.appContext, which must be set first.
 */
package app.launcher

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.github.weltebex.launcher.compoent.AppAccessibilityService
import com.github.weltebex.launcher.model.AppModel
import common.AppPrefs
import java.text.Collator
import java.util.ArrayList
import java.util.HashSet

object LauncherUtils {

    /**
     * Builds launch options that scale the new window up from the view, starting at its top-left
     * corner at its full measured size. Returns null when there is no view or below API 23, so the
     * launch then has no animation options.
     */
    fun makeActivityOptionsBundle(view: View?): Bundle? {
        return if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val options: ActivityOptions = ActivityOptions.makeScaleUpAnimation(
                view,
                0,
                0,
                view.measuredWidth,
                view.measuredHeight
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Ties the launch to the view's display. A view with no display falls back to id
                // 0.
                CompatNotifications.setLaunchDisplay(options, view.display?.displayId ?: 0)
            }
            options.toBundle()
        } else {
            null
        }
    }

    /**
     * Lists every launchable activity for each user profile. A null context gives an empty list.
     */
    fun loadAppList(context: Context?): ArrayList<AppModel> {
        val appList = ArrayList<AppModel>()
        if (context == null) {
            return appList
        }
        try {
            val hiddenPackages = LauncherSettings.getHiddenPackages() ?: HashSet()
            val renamedApps = LauncherSettings.getRenamedApps() ?: HashMap()

            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val collator = Collator.getInstance()

            for (user in userManager.userProfiles) {
                for (appInfo: LauncherActivityInfo in launcherApps.getActivityList(null, user)) {
                    // Renames are keyed by package, so every activity of a package gets the same
                    // custom label.
                    val label = renamedApps[appInfo.applicationInfo.packageName] ?: appInfo.label.toString()
                    // The collation key is built from the system label, not the renamed one, so
                    // the sort below follows the original names.
                    val appModel = AppModel(
                        label,
                        collator.getCollationKey(appInfo.label.toString()),
                        appInfo.applicationInfo.packageName,
                        appInfo.componentName.className,
                        user
                    )
                    // Hidden apps stay in the list and are only flagged, so callers decide whether
                    // to show them.
                    if (hiddenPackages.contains(appModel.packageName)) {
                        appModel.isHide = true
                    }
                    appList.add(appModel)
                }
            }

            // Collator keys give an order that follows the current locale's rules for accents and
            // case, rather than raw code points.
            appList.sortWith(Comparator { first, second ->
                first.labelKey.compareTo(second.labelKey)
            })
        } catch (throwable: Exception) {
        }
        // If any step throws, the entries collected so far are returned, possibly unsorted.
        return appList
    }

    /**
     * The saved home list (LauncherSettings.persistHomeLayout), with renames applied and apps that are
     * no longer installed left out; empty when nothing was saved.
     */
    fun buildAppList(): MutableList<AppModel> {
        val json = AppPrefs.preferences().getString("KEY_HOME_APP_LIST", null)
        val apps = ArrayList<AppModel>()
        try {
            // When nothing is saved, json is null and Gson returns null, so the list stays empty.
            // Malformed JSON is caught here and also leaves the list empty.
            InstanceHolder.converter.fromJson(json, AppListData::class.java)?.apps?.let { apps.addAll(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Removes apps uninstalled since the list was saved and applies the current renames.
        LauncherSettings.applyRenamesAndFilter(apps)
        return apps
    }

    /**
     * Compares the stored string with each profile's toString. When nothing matches, including a
     * null string, it falls back to the current process user.
     */
    fun findUserHandle(context: Context, handlerStr: String?): UserHandle {
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        for (user in userManager.userProfiles) {
            if (user.toString() == handlerStr) {
                return user
            }
        }
        return Process.myUserHandle()
    }

    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        try {
            val accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )

            // ACCESSIBILITY_ENABLED is 1 when accessibility is on. The service is then searched
            // for as "package/fully.qualified.Class" in the enabled list. A missing setting throws
            // and gives false.
            if (accessibilityEnabled == 1) {
                val enabledServices = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                )
                val defaultService = "${context.packageName}/${AppAccessibilityService::class.java.name}"
                return enabledServices.contains(defaultService)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isDefaultLauncher(context: Context?): Boolean {
        if (context == null) return false
        // Starts as the system package name, so a failed or empty resolve never matches this app.
        // When no default home is set, the resolved activity is the system chooser, so the result
        // is also false.
        var packageName = "android"

        try {
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_HOME)

            val res = context.packageManager.resolveActivity(intent, 0)
            res?.activityInfo?.apply {
                packageName = this.packageName
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // True only when the resolved home package is this app's own.
        return packageName == context.packageName
    }

    fun isPackageInstalled(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        try {
            // getPackageInfo throws when the package is absent, and the catch turns that into
            // false.
            val packageInfo: PackageInfo? = AppPrefs.appContext!!.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            return packageInfo != null
        } catch (ex: Exception) {
        }
        return false
    }

    @JvmStatic
    fun isNotificationListenerEnabled(context: Context?): Boolean {
        if (context == null) return false
        val enabledNotificationListeners = NotificationManagerCompat.getEnabledListenerPackages(context)
        // True only when this app's own package is among the enabled notification listener
        // packages.
        return enabledNotificationListeners.contains(context.packageName)
    }

    /**
     * Launches an app's main activity as the given user. When no class is given and the package
     * has no launchable activity, it returns without doing anything.
     */
    fun startAppActivity(packageName: String, name: String?, userHandle: UserHandle, view: View?) {
        val context = AppPrefs.appContext!!
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val appInfoList = launcherApps.getActivityList(packageName, userHandle)
        val componentName: ComponentName
        if (name != null && !name.isBlank()) {
            componentName = ComponentName(packageName, name)
        } else {
            // No class given: use the only activity, or the last one listed
            val size = appInfoList.size
            // With several activities, the last one listed is chosen. For example, the entries [A,
            // B] give B.
            if (size == 0) {
                return
            } else if (size == 1) {
                componentName = ComponentName(packageName, appInfoList[0].name)
            } else {
                componentName = ComponentName(packageName, appInfoList[appInfoList.size - 1].name)
            }
        }
        // The source bounds are the view's on-screen rectangle. A view at (100, 200) sized 50x60
        // gives Rect(100, 200, 150, 260).
        val sourceBounds = if (view != null) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height
            Rect(left, top, right, bottom)
        } else {
            null
        }
        try {
            launcherApps.startMainActivity(componentName, userHandle, sourceBounds, makeActivityOptionsBundle(view))
        } catch (ignore: SecurityException) {
            try {
                // A SecurityException for the given profile is retried as the current user. Every
                // other failure is ignored, so the caller is never told whether the launch failed.
                launcherApps.startMainActivity(componentName, Process.myUserHandle(), sourceBounds, makeActivityOptionsBundle(view))
            } catch (exx: Exception) {
            }
        } catch (exx: Exception) {
        }
    }

    /**
     * Opens the system app-details screen, picking the component the same way startAppActivity
     * does.
     */
    fun openAppDetails(packageName: String, name: String?, userHandle: UserHandle, view: View?) {
        val context = AppPrefs.appContext!!
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val appInfoList = launcherApps.getActivityList(packageName, userHandle)
        val componentName: ComponentName
        if (name != null && !name.isBlank()) {
            componentName = ComponentName(packageName, name)
        } else {
            // No class given: use the only activity, or the last one listed
            val size = appInfoList.size
            if (size == 0) {
                return
            } else if (size == 1) {
                componentName = ComponentName(packageName, appInfoList[0].name)
            } else {
                componentName = ComponentName(packageName, appInfoList[appInfoList.size - 1].name)
            }
        }
        val sourceBounds = if (view != null) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height
            Rect(left, top, right, bottom)
        } else {
            null
        }
        try {
            // Same fallback as startAppActivity: a refused profile is retried as the current user,
            // and other errors are ignored.
            launcherApps.startAppDetailsActivity(componentName, userHandle, sourceBounds, makeActivityOptionsBundle(view))
        } catch (ignore: SecurityException) {
            try {
                launcherApps.startAppDetailsActivity(componentName, Process.myUserHandle(), sourceBounds, makeActivityOptionsBundle(view))
            } catch (exx: Exception) {
            }
        } catch (exx: Exception) {
        }
    }

    fun uninstallApp(context: Context?, packageName: String?) {
        if (context != null && !packageName.isNullOrEmpty()) {
            // Opens the system uninstall screen only for an installed package. A null context or a
            // null or empty package name does nothing.
            if (!isPackageInstalled(packageName)) return
            try {
                // Builds a "package:" URI for the named package, which is the form ACTION_DELETE
                // takes.
                val uri = Uri.fromParts("package", packageName, null)
                val uninstallIntent = Intent(Intent.ACTION_DELETE, uri)
                context.startActivity(uninstallIntent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
