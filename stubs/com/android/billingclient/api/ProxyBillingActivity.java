/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): the activity a buy intent opens. In place of the
 * store's purchase screen it reports the account's purchases to the client, or that the user
 * cancelled when it has none, and closes. */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getParcelableExtra("BUY_INTENT") != null && BillingClientImpl.current != null) {
            BillingClientImpl.current.reportPurchaseFlow();
        }
        finish();
    }
}
