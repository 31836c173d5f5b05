/*
 * Wraps one shared BillingClient to list purchasable products, start purchases and keep a stored
 * pro flag in step with what the store reports. queryProducts connects, fetches subscription
 * details and then one-time product details, and hands both to postProductDetails, which turns
 * them into sorted ProductItem entries. verifySignatureAndQuerySubs first compares the app's SHA1
 * signing fingerprint with a fixed value and only then queries owned subscriptions and one-time
 * purchases. onPurchasesUpdated merges those two lists for handlePurchases, which acknowledges
 * purchases, writes PAYMENT_IS_PRO through AppHelper and posts event_pay_status_changed when the
 * flag flips. isPro reads that same preference.
 */
package analytics

import android.app.Activity
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.activity.AppHelper
import androidx.core.content.edit
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.github.weltebex.launcher.R
import common.AppPrefs
import app.events.EventBus
import java.security.MessageDigest
import java.util.ArrayList

object PurchaseManager {

    /**
     * Built when the object is first touched, so AppPrefs.appContext must already be set or the !!
     * throws; every query, acknowledgement and billing flow in this object goes through this one
     * client.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(AppPrefs.appContext!!)
        .setListener(AppHelper())
        .enablePendingPurchases()
        .build()

    fun queryProducts(callback: (products: List<ProductItem>) -> Unit) {
        val subProductIds = ArrayList<QueryProductDetailsParams.Product>()
        val inAppProductIds = ArrayList<QueryProductDetailsParams.Product>()
        if ("ohome_sub".isNotEmpty()) {
            subProductIds.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("ohome_sub")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }
        if ("inapp_lancher_pro".isNotEmpty()) {
            inAppProductIds.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("inapp_lancher_pro")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }

        // Filled in by the nested callbacks below; the in-app query starts only after the
        // subscription result arrives, so both are set before postProductDetails runs.
        var prosSubs: List<ProductDetails>? = null
        var prosInApp: List<ProductDetails>? = null
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On a failed setup nothing is queried and the callback is never invoked.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    return
                }
                billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(subProductIds).build()
                ) { _, subs ->
                    prosSubs = subs
                    billingClient.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(inAppProductIds).build()
                    ) { _, inApps ->
                        prosInApp = inApps
                        postProductDetails(callback, prosSubs, prosInApp)
                    }
                }
            }

            // A dropped connection is not retried here; a later call to queryProducts starts a new
            // connection.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    fun onPurchasesUpdated(
        oldPurchases: List<Purchase>?, newPurchases: List<Purchase>?
    ) {
        // Each of the two purchase queries calls this as soon as its own result arrives, so the
        // first call returns here and only the call made after both lists exist goes on.
        if (oldPurchases == null || newPurchases == null)
            return

        val purchases = ArrayList<Purchase>()
        purchases.addAll(oldPurchases)
        purchases.addAll(newPurchases)

        // 缓存订阅id
        var subSkuId = ""
        // Only oldPurchases, the subscription list, is scanned; the stored id is the last a()
        // value of the last entry in PURCHASED state, or empty when none is, which overwrites any
        // earlier id.
        oldPurchases.forEach { purchase ->
            if (purchase.b() == Purchase.PurchaseState.PURCHASED) {
                purchase.a().forEach {
                    subSkuId = it
                }
            }
        }
        AppPrefs.sp().edit {
            putString("PAYMENT_SUB_SKU", subSkuId)
        }

        handlePurchases(purchases)
    }

    /**
     * Besides its use by onPurchasesUpdated, this is the single place where PAYMENT_IS_PRO is set
     * true.
     */
    fun handlePurchases(purchases: List<Purchase>) {
        // No owned purchases at all means the pro flag is cleared.
        if (purchases.isEmpty()) {
            AppHelper.putBoolean("PAYMENT_IS_PRO", false)
            return
        }

        var isPurchased = false
        purchases.forEach { purchase ->
            if (purchase.b() != Purchase.PurchaseState.PURCHASED)
                return@forEach

            val json = purchase.c
            // A missing field counts as already acknowledged, so only an explicit false triggers
            // acknowledgePurchase.
            var ack = json.optBoolean("acknowledged", true)
            // The token is read from "token", falling back to "purchaseToken" when that key is
            // absent.
            var purchaseToken = json.optString("token", json.optString("purchaseToken"))

            if (!ack) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(params) { }
            }

            Log.e(
                "PurchaseManager",
                "purchased: ${purchase.a()}"
            )

            isPurchased = true
        }

        // Read before the update so the toast appears only on a false-to-true change, not on every
        // refresh.
        val isPro = AppPrefs.sp().getBoolean("PAYMENT_IS_PRO", false)
        if (isPurchased) {
            if (!isPro) {
                runCatching {
                    Toast.makeText(AppPrefs.appContext!!, R.string.pay_success_hint, Toast.LENGTH_SHORT).show()
                }
            }
            AppHelper.putBoolean("PAYMENT_IS_PRO", true)
        } else {
            AppHelper.putBoolean("PAYMENT_IS_PRO", false)
        }

        // 只在支付状态发生改变时会发送消息
        val isProNew = AppPrefs.sp().getBoolean("PAYMENT_IS_PRO", false)
        if (isPro != isProNew) {
            EventBus.post("event_pay_status_changed", null)
        }
    }

    /**
     * Any exception while reading preferences is reported and treated as not pro.
     */
    fun isPro(): Boolean = try {
        AppPrefs.sp().getBoolean("PAYMENT_IS_PRO", false)
    } catch (e: Exception) {
        AppHelper.reportError()
        false
    }

    fun verifySignatureAndQuerySubs() {
        var ok = true

        // apk签名校验
        val type = "sha1"
        val context = AppPrefs.appContext!!
        val packageName: String? = context.packageName
        var signatures: ArrayList<String>? = null
        if (packageName != null) {
            // fingerprints are computed once and kept in the shared cache
            val cache = SignatureCache.cache
            if (cache["SHA1"] != null) {
                signatures = cache["SHA1"]
            } else {
                val list = ArrayList<String>()
                signatures = list
                var packageSignatures: Array<Signature>? = null
                try {
                    packageSignatures = context.packageManager
                        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // If getPackageInfo failed, the !! throws, the outer catch swallows it and the
                    // list stays empty, so the check below fails.
                    for (item in packageSignatures!!) {
                        val bytes = item.toByteArray()
                        var fingerprint = "error!"
                        try {
                            val digest = MessageDigest.getInstance("SHA1")
                            if (digest != null) {
                                val hash = digest.digest(bytes)
                                val builder = StringBuilder()
                                for (b in hash) {
                                    builder.append(
                                        Integer.toHexString((b.toInt() and 0xff) or 0x100).substring(1, 3)
                                            .uppercase()
                                    )
                                    builder.append(":")
                                }
                                // Drops the colon appended after the last byte, leaving pairs like
                                // "0A:1F:...".
                                fingerprint = builder.substring(0, builder.length - 1)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        list.add(fingerprint)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                cache["SHA1"] = list
            }
        }
        // Only the first signer's fingerprint is compared; an empty list gives an empty string,
        // which never matches.
        val signature = if (signatures != null && signatures.size != 0) signatures[0] else ""
        if (!TextUtils.isEmpty(type)) {
            ok = type.equals("sha1", ignoreCase = true) &&
                    "94:A0:65:99:90:E7:3B:65:70:8E:17:53:E8:F0:03:1E:C4:55:3A:E8" == signature
        }

        if (!ok) {
            // On a mismatch the flag is cleared and no purchases are queried, so handlePurchases
            // cannot set it back.
            AppHelper.putBoolean("PAYMENT_IS_PRO", false)
            return
        }

        val subParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
        val onceParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
        var cbs: List<Purchase>? = null
        var cbo: List<Purchase>? = null

        // Handed to BillingConnectionListener; when invoked with true, both purchase queries start
        // at once and either may finish first.
        val callback = { ok: Boolean, message: String? ->
            if (ok) {
                billingClient.queryPurchasesAsync(subParams.build()) { _, purchases ->
                    cbs = purchases
                    onPurchasesUpdated(cbs, cbo)
                }
                billingClient.queryPurchasesAsync(onceParams.build()) { _, purchases ->
                    cbo = purchases
                    onPurchasesUpdated(cbs, cbo)
                }
            }
            Unit
        }

        billingClient.startConnection(BillingConnectionListener(callback))
    }

    /**
     * One purchasable choice: a subscription yields one item per kept offer, a one-time product
     * yields one item. periodType is 1, 3 or 4 for monthly, six-monthly and yearly subscriptions,
     * 0 for other periods and 5 for one-time products.
     */
    class ProductItem(val product: ProductDetails) {
        var offerToken: String? = null
        var periodType = 0
        var price: String? = null
        var introductory = false
        var hasFreeTrial = false
        var tag: String? = null
    }

    fun postProductDetails(
        callback: (products: List<ProductItem>) -> Unit,
        subs: List<ProductDetails>?,
        inApps: List<ProductDetails>?
    ) {
        // With both lists null the callback is not called, so the caller never receives an empty
        // list.
        if (subs == null && inApps == null) {
            return
        }

        val prodList = ArrayList<ProductItem>()

        subs?.forEach { pd ->
            val list = pd.i

            val realList = ArrayList<ProductDetails.SubscriptionOfferDetails>()
            // First pass keeps every offer whose b field is non-empty.
            list?.forEach {
                if (!TextUtils.isEmpty(it.b))
                    realList.add(it)
            }

            // offers without an id are only kept when no collected offer shares their id
            list?.forEach { offer ->
                if (TextUtils.isEmpty(offer.b)) {
                    var add = true

                    for (real in realList) {
                        // The loop stops at the first collected offer with the same a value,
                        // leaving add false.
                        add = !TextUtils.equals(offer.a, real.a)
                        if (!add)
                            break
                    }

                    if (add)
                        realList.add(offer)
                }
            }

            realList.forEach { offer ->
                val priceList = offer.d.pricingPhaseList
                // Starts from the first pricing phase; the loop then replaces it with the last
                // phase whose c is 0, while any phase whose c is 1 only marks a free trial.
                var phase = priceList.getOrNull(0)

                var isTrialFree = false
                for (item in offer.d.pricingPhaseList) {
                    if (item.c == 1) {
                        isTrialFree = true
                        continue
                    }
                    if (item.c == 0) {
                        phase = item
                    }
                }

                val temp = ProductItem(pd)
                temp.offerToken = offer.c
                temp.price = phase?.a
                temp.tag = pd.f
                temp.hasFreeTrial = isTrialFree
                // Periods are ISO 8601 durations; "P3M" or any other value keeps periodType 0,
                // which sorts before all known periods.
                when {
                    TextUtils.equals("P1M", phase?.b) -> {
                        temp.periodType = 1
                    }

                    TextUtils.equals("P6M", phase?.b) -> {
                        temp.periodType = 3
                    }

                    TextUtils.equals("P1Y", phase?.b) -> {
                        temp.periodType = 4
                    }
                }
                prodList.add(temp)
            }
        }

        inApps?.forEach { pd ->
            val temp = ProductItem(pd)
            // Fixed at 5 so one-time products sort after every subscription.
            temp.periodType = 5
            temp.price = pd.a()?.a
            temp.tag = pd.e
            prodList.add(temp)
        }

        // Order: periodType ascending; then items without a tag first; then tags compared as
        // integers; then price. For example monthly items precede yearly ones, and an untagged
        // monthly item precedes one tagged "2".
        if (prodList.size > 1) {
            prodList.sortWith { t, t2 ->
                if (
                    t.periodType > t2.periodType
                )
                    1
                else if (
                    t.periodType < t2.periodType
                )
                    -1
                else {
                    // When tags tie, an empty price sorts first, then prices compare by their
                    // first character only, so "$1.99" and "$9.99" count as equal.
                    if (t.tag.isNullOrEmpty() && t2.tag.isNullOrEmpty()) {
                        if (t.price.isNullOrEmpty() && t2.price.isNullOrEmpty())
                            0
                        else if (t.price.isNullOrEmpty())
                            -1
                        else if (t2.price.isNullOrEmpty())
                            1
                        else if (t.price!![0].code > t2.price!![0].code)
                            1
                        else if (t.price!![0].code < t2.price!![0].code)
                            -1
                        else
                            0
                    } else if (t.tag.isNullOrEmpty()) {
                        -1
                    } else if (t2.tag.isNullOrEmpty()) {
                        1
                    } else if (t.tag!!.toInt() > t2.tag!!.toInt())
                        1
                    else if (t.tag!!.toInt() < t2.tag!!.toInt())
                        -1
                    else {
                        if (t.price.isNullOrEmpty() && t2.price.isNullOrEmpty())
                            0
                        else if (t.price.isNullOrEmpty())
                            -1
                        else if (t2.price.isNullOrEmpty())
                            1
                        else if (t.price!![0].code > t2.price!![0].code)
                            1
                        else if (t.price!![0].code < t2.price!![0].code)
                            -1
                        else
                            0
                    }
                }
            }
        }

        // Delivered through AppPrefs.handler rather than directly inside the billing response
        // callback.
        AppPrefs.handler.post {
            callback.invoke(prodList)
        }
    }

    fun launchBillingFlow2(activity: Activity, productItem: ProductItem) {
        val p = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productItem.product)
        // Only subscription items carry an offer token; one-time items are launched without one.
        productItem.offerToken?.let {
            p.setOfferToken(it)
        }

        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(p.build()))
            .build()

        // The returned BillingResult is ignored; the purchase outcome arrives through the listener
        // set on billingClient.
        billingClient.launchBillingFlow(activity, params)
    }

}
