/* Stand-in for Play Billing (not rebuilt here; see com.android.billingclient.api.BillingClientImpl): the default purchase configuration. */
package billing;

public final class DefaultPurchaseConfig {
}
