// Stand-in for Google Play Billing, which no registry here serves: just the members that the app calls.
// There is no Play store here: the connection is set up, but no product is offered, nothing is owned and a
// purchase flow ends without a purchase, unless a test itself fills the static store below.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    /** Products offered, by product type; empty unless a test puts some in. */
    public static final Map<String, List<ProductDetails>> products = new HashMap<>();
    /** Purchases owned, by product type; empty unless a test puts some in or a flow completes. */
    public static final Map<String, List<Purchase>> purchases = new HashMap<>();
    /** What the next purchase flow buys; null (the default) means the flow ends unpaid. */
    public static Purchase nextPurchase;

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Nothing checks for a listener here. Play Billing's build() throws without one.
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // This answers OK at once on the caller's thread. Play Billing calls back only after it
        // reaches the Play service.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            List<ProductDetails> offered = products.get(product.productType);
            if (offered == null) continue;
            for (ProductDetails details : offered) {
                if (details.getProductId().equals(product.productId)) found.add(details);
            }
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = purchases.get(params.productType);
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""),
                owned == null ? new ArrayList<>() : new ArrayList<>(owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        for (List<Purchase> owned : purchases.values()) {
            for (Purchase purchase : owned) {
                if (params.purchaseToken.equals(purchase.c.optString("purchaseToken"))) purchase.acknowledge();
            }
        }
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
    }

    /** Ends unpaid (USER_CANCELED, no purchases) unless a test set nextPurchase; then that purchase is owned. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = nextPurchase;
        if (purchase == null) {
            // The listener runs before launchBillingFlow returns. In Play Billing it runs only
            // after the user's flow.
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, ""), null);
            return new BillingResult(BillingResponseCode.OK, "");
        }
        String type = params.productDetailsParamsList.get(0).productDetails.getProductType();
        List<Purchase> owned = purchases.get(type);
        if (owned == null) purchases.put(type, owned = new ArrayList<>());
        owned.add(purchase);
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
