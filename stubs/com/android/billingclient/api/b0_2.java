/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): the buy intent request with extra params. */
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class b0_2 implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final String sku;
    private final String type;

    public b0_2(final BillingClientImpl client, final int apiVersion, final String sku, final String type,
                final BillingFlowParams params, final Bundle extraParams) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(sku, type);
    }
}
