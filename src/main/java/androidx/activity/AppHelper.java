package androidx.activity;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import analytics.PurchaseManager;
import common.AppPrefs;

/**
 * An app class that R8 moved into this package: saves a boolean preference, reports a preference
 * that could not be read, and hears what a purchase flow bought.
 */
public final class AppHelper implements PurchasesUpdatedListener {

    /**
     * Written with apply(): readers see the value at once, and the disk write follows in the
     * background.
     */
    public static void putBoolean(String key, boolean value) {
        AppPrefs.getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Only logs; nothing is thrown or changed.
     */
    public static void reportError() {
        Log.e("AppHelper", "reading a preference failed");
    }

    /**
     * Purchases of a completed flow go to PurchaseManager; a cancelled or failed flow changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Even with an OK result, a null purchase list is skipped.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            PurchaseManager.INSTANCE.handlePurchases(purchases);
        }
    }
}
