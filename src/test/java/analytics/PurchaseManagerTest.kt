/*
 * Robolectric tests for PurchaseManager against a BillingClient whose products, purchases and next
 * purchase are static test state. They check how product details become a sorted ProductItem list
 * posted to the main looper, and which purchase states grant pro. They also cover the
 * acknowledgement and status event, the subscription id kept in preferences, and that an owned
 * purchase gives no pro without the release signature.
 */
package analytics

import app.events.EventBus
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PurchaseManagerTest {

    /**
     * BillingClient's lists are shared by every test, so they are emptied first; otherwise one
     * test's purchases could grant pro in the next.
     */
    @Before
    fun emptyStore() {
        BillingClient.products.clear()
        BillingClient.purchases.clear()
        BillingClient.nextPurchase = null
    }

    /**
     * Builds a Purchase from JSON with an empty signature. The token is "t" plus the state, so
     * purchases in different states get different tokens.
     */
    private fun purchase(state: Int, ack: Boolean = true, id: String = "inapp_lancher_pro") =
        Purchase("""{"productId":"$id","purchaseState":$state,"purchaseToken":"t$state","acknowledged":$ack}""", "")

    private fun offer(base: String, id: String?, token: String, vararg phases: ProductDetails.PricingPhase) =
        ProductDetails.SubscriptionOfferDetails(base, id, token, ProductDetails.PricingPhases(phases.toList()))

    @Test
    fun productDetailsKeepOffersTakePeriodsAndSort() {
        var items: List<PurchaseManager.ProductItem>? = null
        // Null lists yield no items: after the main looper has run, items is still null.
        PurchaseManager.postProductDetails({ items = it }, null, null)
        ShadowLooper.idleMainLooper()
        assertNull(items)

        // The subscription has four offers over three base plans, and the expected result keeps
        // one offer for each base plan. For the month plan the offer with an id, m1, is kept over
        // the plain offer m0.
        val sub = ProductDetails("ohome_sub", "subs", null, "10", listOf(
            offer("year", null, "y", ProductDetails.PricingPhase("$10", "P1Y", 0)),
            offer("month", "intro", "m1", ProductDetails.PricingPhase("Free", "P1W", 1), ProductDetails.PricingPhase("$2", "P1M", 0)),
            // dropped: an offer with an id already stands for this base plan
            offer("month", null, "m0", ProductDetails.PricingPhase("$3", "P1M", 0)),
            offer("half", null, "h", ProductDetails.PricingPhase("$5", "P6M", 0))), null)
        val other = ProductDetails("other", "subs", null, "9", listOf(offer("m", null, "x", ProductDetails.PricingPhase("$1", "P1M", 0))), null)
        val inApp = ProductDetails("inapp_lancher_pro", "inapp", "1", null, null, ProductDetails.OneTimePurchaseOfferDetails("$30"))
        PurchaseManager.postProductDetails({ items = it }, listOf(sub, other), listOf(inApp))
        ShadowLooper.idleMainLooper()

        // periodType follows the paid phase: P1M gives 1, P6M gives 3 and P1Y gives 4, and the
        // one-time product gets 5 with no offer token. m1's price is its paid "$2" phase, and its
        // free P1W phase is what sets hasFreeTrial. x comes from the second product yet precedes
        // m1, so the output is not in input order.
        assertEquals(listOf("x", "m1", "h", "y", null), items!!.map { it.offerToken })
        assertEquals(listOf(1, 1, 3, 4, 5), items!!.map { it.periodType })
        assertEquals(listOf("$1", "$2", "$5", "$10", "$30"), items!!.map { it.price })
        assertEquals(listOf(false, true, false, false, false), items!!.map { it.hasFreeTrial })
    }

    @Test
    fun onlyPurchasedCountsAndAnEmptyListClearsPro() {
        val events = ArrayList<String>()
        val listener = object : EventBus.EventListener {
            override fun onEvent(str: String, obj: Any?) {
                events.add(str)
            }
        }
        EventBus.listeners.add(listener)
        try {
            // A purchase in state 4 alone leaves pro off and posts no event.
            PurchaseManager.handlePurchases(listOf(purchase(4)))
            assertFalse(PurchaseManager.isPro())
            assertEquals(emptyList<String>(), events)

            // The unacknowledged state-0 purchase is also listed in the store under inapp.
            // Handling it grants pro, posts exactly one event_pay_status_changed and sets
            // acknowledged in its JSON.
            val bought = purchase(0, ack = false)
            BillingClient.purchases["inapp"] = mutableListOf(bought)
            PurchaseManager.handlePurchases(listOf(purchase(4), bought))
            assertTrue(PurchaseManager.isPro())
            assertEquals(listOf("event_pay_status_changed"), events)
            assertTrue(bought.c.getBoolean("acknowledged"))

            // An empty list turns pro off again, even right after a grant.
            PurchaseManager.handlePurchases(emptyList())
            assertFalse(PurchaseManager.isPro())
        } finally {
            EventBus.listeners.remove(listener)
        }
    }

    @Test
    fun queriedPurchasesRememberTheSubscription() {
        // With a null second argument an owned subscription leaves pro off. An empty list instead
        // grants pro and stores the product id under PAYMENT_SUB_SKU.
        PurchaseManager.onPurchasesUpdated(listOf(purchase(0, id = "ohome_sub")), null)
        assertFalse(PurchaseManager.isPro())

        PurchaseManager.onPurchasesUpdated(listOf(purchase(0, id = "ohome_sub")), emptyList())
        assertTrue(PurchaseManager.isPro())
        assertEquals("ohome_sub", AppPrefs.sp().getString("PAYMENT_SUB_SKU", null))
    }

    @Test
    fun ownedPurchaseGivesNoProWithoutTheReleaseSignature() {
        BillingClient.purchases["inapp"] = mutableListOf(purchase(0))
        // Pro is stored as true beforehand, so a false isPro afterwards means the stored flag was
        // overridden and not merely never set.
        AppPrefs.sp().edit().putBoolean("PAYMENT_IS_PRO", true).commit()
        PurchaseManager.verifySignatureAndQuerySubs()
        assertFalse(PurchaseManager.isPro())
    }
}
