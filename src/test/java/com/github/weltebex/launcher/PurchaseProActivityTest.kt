/*
 * Tests PurchaseProActivity against the billing client's shared products, purchases and
 * nextPurchase fields. The before hook empties these, so each test starts with nothing on offer.
 * With no products, the screen shows only the empty view. With a subscription and a one-time
 * product, it lists both with period, price and a trial marker, and it preselects the first row.
 * It grants pro, shows the success toast and finishes only once a buy click returns a purchase.
 */
package com.github.weltebex.launcher

import analytics.PurchaseManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseProActivityTest {

    @Before
    fun emptyStore() {
        BillingClient.products.clear()
        BillingClient.purchases.clear()
        BillingClient.nextPurchase = null
    }

    private fun open(): PurchaseProActivity {
        val activity = Robolectric.buildActivity(PurchaseProActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun withNothingOfferedTheScreenSaysSo() {
        val activity = open()
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.llProducts).childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvEmpty).visibility)
    }

    @Test
    fun showsTheOfferedProductsAndBuysTheChosenOneOnlyWhenPaid() {
        // The subscription offer has a free P1W phase followed by a $2 P1M phase. The row shows
        // the paid phase's price and a visible trial marker.
        val trial = ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("Free", "P1W", 1), ProductDetails.PricingPhase("$2", "P1M", 0)))
        BillingClient.products["subs"] = listOf(ProductDetails("ohome_sub", "subs", null, null,
            listOf(ProductDetails.SubscriptionOfferDetails("month", "trial", "m", trial)), null))
        // The one-time product has no subscription offers, only a one-time price, so its row shows
        // Lifetime and hides the trial marker.
        BillingClient.products["inapp"] = listOf(ProductDetails("inapp_lancher_pro", "inapp", null, null, null,
            ProductDetails.OneTimePurchaseOfferDetails("$30")))
        val activity = open()

        val rows = activity.findViewById<LinearLayout>(R.id.llProducts)
        val text = { row: Int, id: Int -> rows.getChildAt(row).findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("Monthly", "$2", "Lifetime", "$30"), listOf(text(0, R.id.tvPeriod), text(0, R.id.tvPrice), text(1, R.id.tvPeriod), text(1, R.id.tvPrice)))
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.tvTrial).visibility)
        assertEquals(View.GONE, rows.getChildAt(1).findViewById<View>(R.id.tvTrial).visibility)
        // The first listed product is selected when the screen opens.
        assertTrue(rows.getChildAt(0).isSelected)

        rows.getChildAt(1).performClick()
        // With nextPurchase null, the buy click returns no purchase, so pro stays off and the
        // screen stays open.
        activity.findViewById<View>(R.id.ptvBuy).performClick()
        assertFalse(PurchaseManager.isPro())
        assertFalse(activity.isFinishing)

        // A purchase whose JSON names the lifetime product with purchaseState 0. The next buy
        // click must record it under "inapp" and switch pro on.
        BillingClient.nextPurchase = Purchase("""{"productId":"inapp_lancher_pro","purchaseState":0,"purchaseToken":"t"}""", "")
        activity.findViewById<View>(R.id.ptvBuy).performClick()
        assertEquals(listOf(BillingClient.nextPurchase), BillingClient.purchases["inapp"])
        assertTrue(PurchaseManager.isPro())
        assertEquals(activity.getString(R.string.pay_success_hint), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
