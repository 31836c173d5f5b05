package compat

import android.app.AppOpsManager

/**
 * The usage-stats app-op check for Android Q and later, where checkOpNoThrow gave way to
 * unsafeCheckOpNoThrow.
 */
object AppOpsCompat {

    @JvmStatic
    fun checkOpNoThrow(appOps: AppOpsManager, uid: Int, packageName: String): Int =
        appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName)
}
