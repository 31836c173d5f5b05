// Stand-in for Google Play Billing, which no registry here serves: just the members that the app calls.
// The app reaches a purchase's members under R8's names: a() the product ids, b() the state, c the JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    /** The purchase as Play describes it, e.g. {"productId":"x","purchaseState":0,"purchaseToken":"t"}. */
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        // The signature is dropped. Play Billing keeps it for getSignature().
        this.c = new JSONObject(originalJson);
    }

    public List<String> a() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    /** Play's purchaseState 4 is a pending purchase; any other is purchased. */
    public int b() {
        return c.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    void acknowledge() {
        try {
            c.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
