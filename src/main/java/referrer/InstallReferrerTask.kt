package referrer

import app.system.AnalyticsHelper
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import common.AppPrefs

/**
 * Reads the install referrer once: it is logged as the app_refer event, then checkedInstallReferrer
 * is set so that later starts don't ask again. Any other answer sets nothing, and the next start asks
 * again.
 */
class InstallReferrerTask(private val client: InstallReferrerClient) : Runnable, InstallReferrerStateListener {

    override fun run() {
        // The answer arrives in onInstallReferrerSetupFinished, since this object is the listener.
        client.startConnection(this)
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        try {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val details = client.installReferrer
                    AnalyticsHelper.ReferralTracker.logReferral(hashMapOf(
                        "referrer" to (details.installReferrer ?: ""),
                        "click_time" to details.referrerClickTimestampSeconds.toString(),
                        "install_time" to details.installBeginTimestampSeconds.toString(),
                    ))
                    // The flag is set only after logging returns. If reading or logging throws, it
                    // stays unset and the next start asks again.
                    AppPrefs.preferences().edit().putBoolean("checkedInstallReferrer", true).apply()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The connection is ended on every answer, including failures.
            client.endConnection()
        }
    }

    /**
     * A dropped connection sets nothing, so the next start asks again.
     */
    override fun onInstallReferrerServiceDisconnected() {}
}
