package analytics

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Tells the callback whether the billing connection is ready (true with an OK setup) or not, with
 * the billing message.
 */
class BillingConnectionListener(private val callback: (ok: Boolean, message: String?) -> Unit) :
    BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        callback(billingResult.responseCode == BillingClient.BillingResponseCode.OK, billingResult.debugMessage)
    }

    /**
     * A lost connection reports not ready with no message, so the callback may hear false after an
     * earlier true.
     */
    override fun onBillingServiceDisconnected() {
        callback(false, null)
    }
}
