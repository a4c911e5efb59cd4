/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): a response code (a) and its debug message (b). */
package com.android.billingclient.api;

public final class BillingResult {
    public int a;
    public String b = "";

    public int getResponseCode() {
        return a;
    }
}
