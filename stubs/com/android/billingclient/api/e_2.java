/* Stand-in for Play Billing (not rebuilt here; see BillingClientImpl): a product details entry of a billing flow; this app sends none. */
package com.android.billingclient.api;

public final class e_2 {
}
