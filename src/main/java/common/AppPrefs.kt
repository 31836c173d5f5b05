package common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.launcher.LauncherSettings
import com.github.weltebex.launcher.model.AppModel

/**
 * Process-wide state: the application context, the launcher's preferences, the main-thread handler
 * (also reached as handler, uiHandler, helper and actionBus) and a background handler for slow work.
 */
object AppPrefs {

    @JvmField
    var appContext: Context? = null

    /**
     * Another name for appContext; both read and write the same field.
     */
    var context: Context?
        get() = appContext
        set(value) {
            appContext = value
        }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * handler, uiHandler, helper and actionBus are all this same Handler.
     */
    @JvmField
    val handler = mainHandler

    @JvmField
    val uiHandler = mainHandler

    @JvmField
    val helper = mainHandler

    @JvmField
    val actionBus = mainHandler

    /**
     * Started when the object is first used and never quit; work posted here runs one task at a
     * time, in order.
     */
    @JvmField
    val workHandler = Handler(HandlerThread("launcher-work").apply { start() }.looper)

    @JvmStatic
    fun preferences(): SharedPreferences =
        appContext!!.getSharedPreferences("${appContext!!.packageName}_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun prefs() = preferences()

    @JvmStatic
    fun getPrefs() = preferences()

    @JvmStatic
    fun getPreferences() = preferences()

    @JvmStatic
    fun sp() = preferences()

    /**
     * The activity behind the context, unwrapping context wrappers; null when there is none.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        // Stops at the first context that is not a wrapper; the application context unwraps to no
        // activity and gives null.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun getActivity(context: Context?) = findActivity(context)

    /**
     * Saves the home screen's list, folders included, as it stands when the task runs.
     */
    class CacheFolders(private val apps: List<AppModel>) : Runnable {
        override fun run() {
            // Runs on whichever handler the task is posted to.
            LauncherSettings.persistHomeLayout(apps)
        }
    }
}
