/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): what a billing flow asks for. */
package com.android.billingclient.api;

import billing.ProductDetailsList;

import java.util.ArrayList;

public final class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ProductDetailsList f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
