/*
 * Handles a settings switch whose behaviour is fixed by the action code passed at construction.
 * Code 0 opens the system home-app settings. Code 2 stores the usage toggle and, when enabled,
 * sends the user to usage-access settings if that access is not allowed. Code 3 and every other
 * code except 0 and 2 need pro. Without pro the listener opens PurchaseProActivity and returns
 * before anything is stored. With pro, code 1 stores the battery flag, code 3 stores the drawer
 * flag and refreshes summaries, and any other code toggles lock mode.
 */
package app.listeners

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.widget.CompoundButton
import analytics.PurchaseManager
import common.AppPrefs
import com.github.weltebex.launcher.PurchaseProActivity
import com.github.weltebex.launcher.SettingActivity
import compat.AppOpsCompat

@Suppress("NOTHING_TO_INLINE", "unused")
class SettingSwitchListener(
    val activity: SettingActivity,
    val action: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        @Suppress("NON_EXHAUSTIVE_WHEN")
        when (action) {
            0 -> {
                // Runs on both checking and unchecking, and isChecked is not used; a failure to
                // start the screen is swallowed.
                val intent = Intent(Settings.ACTION_HOME_SETTINGS)
                try {
                    activity.startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
            1 -> {
                if (!PurchaseManager.isPro()) {
                    activity.startActivity(Intent(
                        activity,
                        PurchaseProActivity::class.java
                    ))
                    return
                }
                AppPrefs.prefs().edit().putBoolean("KEY_BATTERY_PERCENT", isChecked).apply()
            }
            2 -> {

                // The flag is saved before the permission check, so it stays true even if usage
                // access is never granted.
                AppPrefs.prefs().edit().putBoolean("KEY_APP_USAGE_ENABLED", isChecked).apply()

                if (isChecked) {
                    val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                    val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AppOpsCompat.checkOpNoThrow(
                            appOps,
                            Process.myUid(),
                            activity.packageName
                        )
                    } else {
                        appOps.checkOpNoThrow(
                            AppOpsManager.OPSTR_GET_USAGE_STATS,
                            Process.myUid(),
                            activity.packageName
                        )
                    }
                    // Any result other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT,
                    // opens the usage-access settings screen.
                    if (mode != AppOpsManager.MODE_ALLOWED) {
                        try {
                            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            3 -> {
                if (!PurchaseManager.isPro()) {
                    activity.startActivity(Intent(
                        activity,
                        PurchaseProActivity::class.java
                    ))
                    return
                }
                AppPrefs.prefs().edit().putBoolean("KEY_HIDE_DRAWER", isChecked).apply()
                // Summaries are refreshed only after the new value is stored, so they reflect it.
                activity.refreshSummaries()
            }
            else -> {
                // This branch covers every code not matched above, including negative values.
                if (!PurchaseManager.isPro()) {
                    activity.startActivity(Intent(
                        activity,
                        PurchaseProActivity::class.java
                    ))
                    return
                }
                activity.setLockModeEnabled(isChecked)
            }
        }
    }
}
