/*
 * Serves as the shared base for the app's activities. In attachBaseContext it wraps the context
 * with ViewPump and may apply a saved font scale, which must happen before
 * super.attachBaseContext. At creation it lets layouts extend behind the system bars. Every
 * receiver registration goes through one override that adds the export flag on newer releases. It
 * recreates itself when the recreate-all event is dispatched.
 */
package activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.launcher.LauncherSettings
import common.AppPrefs
import base.EventActivity
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor
import io.github.inflationx.viewpump.ViewPumpContextWrapper

@Suppress("NOTHING_TO_INLINE", "unused", "SpellCheckingInspection")
open class BaseActivity: EventActivity() {

    /**
     * ViewPump interceptor that lets inflation finish and then sets LauncherSettings.fontTypeface
     * on any TextView result, including subclasses such as Button or EditText; other views pass
     * through unchanged.
     */
    class ThemeViewFactory : Interceptor {
        override fun intercept(chain: Interceptor.Chain): InflateResult {
            return chain.proceed(chain.request()).also {
                val view = it.view
                if (view is TextView) {
                    view.typeface = LauncherSettings.fontTypeface
                }
            }
        }
    }

    /**
     * Wraps the given context and applies the saved text size scale.
     * @param baseContext The given context of parameter
     */
    final override fun attachBaseContext(baseContext: Context?) {
        // With a null context there is nothing to wrap or read preferences from, so it goes
        // straight to the superclass.
        if (baseContext == null) {
            super.attachBaseContext(baseContext)
            return
        }
        val applicationContext = baseContext.applicationContext
        // AppPrefs.context is filled only while it is still null, so a context set earlier is
        // never replaced.
        if (applicationContext != null && AppPrefs.context == null) {
            AppPrefs.context = applicationContext
        }
        val newBase: ContextWrapper = ViewPumpContextWrapper.wrap(baseContext)
        try {
            // A stored value of 1, which is also the default, means no scaling and skips the
            // override; for example, 2 maps to 1.15f, and an unknown value such as 7 falls to
            // 1.0f.
            val scale = AppPrefs.prefs().getInt("TEXT_SIZE_SCALE", 1)
            if (scale != 1) {
                val configuration = Configuration(newBase.resources.configuration)
                configuration.fontScale = when (scale) {
                    0 -> 0.85f
                    2 -> 1.15f
                    3 -> 1.3f
                    4 -> 1.5f
                    else -> 1.0f
                }
                // applyOverrideConfiguration is only accepted before the activity's resources
                // exist, which is why it runs here, ahead of super.attachBaseContext.
                applyOverrideConfiguration(configuration)
            }
        } catch (e: Exception) {
            // A failure while reading the preference or overriding the configuration is only
            // printed, and the activity still attaches with the unscaled wrapper.
            e.printStackTrace()
        }
        super.attachBaseContext(newBase)
    }



    /**
     * onCreate method for BaseActivity.
     * @param savedInstanceState The saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* trans status bar */
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or
                    // The flags are ORed into the existing visibility, so flags that were already
                    // set are kept.
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    }

    /**
     * Register a broadcast receiver.
     * On api level 33 and later the receiver is registered as exported.
     */
    final override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        // This method is final, so subclasses cannot bypass this rule. From API 33 every receiver
        // is registered with RECEIVER_EXPORTED, and older releases use the plain two-argument
        // call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }

    /**
     * Dispatch event
     * @param key event tag
     * @param value event value
     */
    override fun onEvent(key: String, value: Any?) {
        // Only this exact key triggers recreate(); every other event is ignored here.
        if ("event_recreate_all_activities" == key) {
            recreate()
        }
    }
}
