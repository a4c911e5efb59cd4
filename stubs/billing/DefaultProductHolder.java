/* Stand-in for Play Billing (not rebuilt here; see com.android.billingclient.api.BillingClientImpl): the product details a billing flow sends by default: none. */
package billing;

public final class DefaultProductHolder {
    public static final ProductDetailsList DEFAULT_PRODUCTS = new ProductDetailsList();

    private DefaultProductHolder() {
    }
}
