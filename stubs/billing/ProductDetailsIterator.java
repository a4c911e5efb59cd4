/* Stand-in for Play Billing (not rebuilt here; see com.android.billingclient.api.BillingClientImpl): the iterator of a ProductDetailsList. */
package billing;

import com.android.billingclient.api.e_2;

import java.util.Iterator;

public final class ProductDetailsIterator implements Iterator<e_2> {
    private final Iterator<e_2> items;

    ProductDetailsIterator(final Iterator<e_2> items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public e_2 next() {
        return items.next();
    }
}
