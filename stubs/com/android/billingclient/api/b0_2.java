/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): the buy intent request with extra params, which the stand-in answers as the plain one. */
package com.android.billingclient.api;

import android.os.Bundle;

public final class b0_2 extends q_2 {

    public b0_2(final BillingClientImpl client, final int apiVersion, final String sku, final String type,
                final BillingFlowParams params, final Bundle extraParams) {
        super(client, sku, type);
    }
}
