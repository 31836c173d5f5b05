/*
 * Sends referral details to analytics as one "app_refer" event, creating the analytics instance on
 * first use.
 */
package app.system

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import common.AppPrefs

object AnalyticsHelper {
    var firebaseAnalytics: FirebaseAnalytics? = null

    object ReferralTracker {
        fun logReferral(referrerDetails: HashMap<String, String>) {
            if (AnalyticsHelper.firebaseAnalytics == null) {
                // AppPrefs.context must be set before the first call, or the !! throws.
                val context = AppPrefs.context!!
                AnalyticsHelper.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            }
            val params = Bundle()
            // Each entry becomes a string parameter; an empty map logs the event without
            // parameters.
            for (entry in referrerDetails.entries) {
                params.putString(entry.key, entry.value)
            }
            firebaseAnalytics?.logEvent("app_refer", params)
        }
    }
}
