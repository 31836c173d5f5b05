// Stand-in for Google Play Billing, which no registry here serves: just the members that the app calls.
// The app reaches its members under R8's names (listed with each member below).
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {

    private final String productId;
    private final String productType;
    /** An in-app product's tag, which the app orders products of one period by. */
    public final String e;
    /** A subscription's tag, which the app orders products of one period by. */
    public final String f;
    /** A subscription's offers; null for an in-app product. */
    public final List<SubscriptionOfferDetails> i;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    /**
     * Play Billing builds this from Play's JSON, but here a test passes each value directly.
     */
    public ProductDetails(String productId, String productType, String e, String f,
                          List<SubscriptionOfferDetails> i, OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.e = e;
        this.f = f;
        this.i = i;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** An in-app product's offer; null for a subscription. */
    public OneTimePurchaseOfferDetails a() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        /** The formatted price. */
        public final String a;

        public OneTimePurchaseOfferDetails(String a) {
            this.a = a;
        }
    }

    public static final class SubscriptionOfferDetails {
        /** The base plan id. */
        public final String a;
        /** The offer id; null for the base plan itself. */
        public final String b;
        /** The offer token that a purchase flow takes. */
        public final String c;
        /** The offer's pricing phases. */
        public final PricingPhases d;

        public SubscriptionOfferDetails(String a, String b, String c, PricingPhases d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        public PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        /** The formatted price. */
        public final String a;
        /** The billing period, ISO 8601 (P1M, P6M, P1Y, ...). */
        public final String b;
        /** The billing cycle count: 0 for the recurring phase, 1 for a one-cycle phase such as a free trial. */
        public final int c;

        public PricingPhase(String a, String b, int c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
