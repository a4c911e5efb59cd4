/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): the plain buy intent request. */
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class q_2 implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final String sku;
    private final String type;

    public q_2(final BillingClientImpl client, final String sku, final String type) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(sku, type);
    }
}
