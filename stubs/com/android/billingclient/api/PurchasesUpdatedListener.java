/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): the listener of purchase flows' results. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
