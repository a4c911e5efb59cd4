/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): the results the client reports. */
package com.android.billingclient.api;

public final class w_2 {
    public static final BillingResult k = of(0, "");
    public static final BillingResult l = of(-1, "Service not connected.");
    public static final BillingResult m = of(-3, "Timeout communicating with service.");
    public static final BillingResult h = of(-2, "Extra params are not supported.");
    public static final BillingResult n = of(-2, "Subscriptions are not supported.");
    public static final BillingResult p = of(-2, "Multi-item purchases are not supported.");
    public static final BillingResult q = of(5, "Offer tokens are not supported.");
    public static final BillingResult r = of(-2, "Purchases with product details are not supported.");
    public static final BillingResult s = of(-2, "Alternative billing is not supported.");

    private w_2() {
    }

    static BillingResult of(final int code, final String message) {
        final BillingResult result = new BillingResult();
        result.a = code;
        result.b = message;
        return result;
    }
}
