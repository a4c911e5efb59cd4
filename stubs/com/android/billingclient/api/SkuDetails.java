/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): a product's details, read from its JSON (b). */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(final String json) throws JSONException {
        b = new JSONObject(json);
    }

    /** The product's package name, empty for this app's own products. */
    public String f() {
        return b.optString("packageName");
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getType() {
        return b.optString("type");
    }

    public String getFreeTrialPeriod() {
        return b.optString("freeTrialPeriod");
    }

    public String getSubscriptionPeriod() {
        return b.optString("subscriptionPeriod");
    }
}
