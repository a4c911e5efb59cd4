/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): a purchase of the account, known by its token. */
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;
    volatile boolean acknowledged;

    public Purchase(final String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
