/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): the connection listener. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
