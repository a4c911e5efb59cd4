/* Stand-in for Play Billing (not rebuilt here; see com.android.billingclient.api.BillingClientImpl): a billing flow's product details. */
package billing;

import com.android.billingclient.api.e_2;

import java.util.ArrayList;

public final class ProductDetailsList extends ArrayList<e_2> {
    public static final DefaultPurchaseConfig DEFAULT_CONFIG = new DefaultPurchaseConfig();

    @Override
    public ProductDetailsIterator iterator() {
        return new ProductDetailsIterator(super.iterator());
    }
}
