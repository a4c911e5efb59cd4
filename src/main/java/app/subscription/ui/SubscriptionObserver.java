/*
 * Reacts to LiveData-style updates for the subscription screen, with the mode chosen at
 * construction. Mode 0 treats the value as an Integer and returns to the main screen when it
 * equals 1. Any other mode treats the value as SkuDetails: null returns to main. Otherwise it
 * stores the details on the fragment, writes trial period, price and billing period into the
 * description text, and attaches a SubscriptionClickListener in purchase mode to the subscribe
 * button.
 */
package app.subscription.ui;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.SkuDetails;

import gyshile.weapons.R;

import kotlin.jvm.internal.Intrinsics;

import org.dortetec.audaters.view.subscription.SubscriptionFragment;

import databinding.FragmentSubscriptionBinding;

public final class SubscriptionObserver implements Observer {

    public final int mode;

    public final SubscriptionFragment fragment;

    public SubscriptionObserver(final SubscriptionFragment fragment, final int mode) {
        this.mode = mode;

        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object data) {

        switch (this.mode) {
            case 0: {
                final SubscriptionFragment subscriptionFragment = fragment;

                // The cast throws ClassCastException if this observer is attached to a source that
                // emits anything other than an Integer.
                final Integer purchaseAcknowledged = (Integer) data;

                Intrinsics.checkNotNullParameter(subscriptionFragment, "this$0");

                // Null and every value other than 1 are ignored, so the screen stays open.
                if (purchaseAcknowledged != null && purchaseAcknowledged == 1) {
                    subscriptionFragment.returnToMain();
                }

                break;
            }

            default: {

                final SubscriptionFragment subscriptionFragment = fragment;

                final SkuDetails skuDetails = (SkuDetails) data;

                Intrinsics.checkNotNullParameter(subscriptionFragment, "this$0");

                if (skuDetails != null) {
                    // Stored first because the purchase click path reads fragment.skuDetails and
                    // does nothing while it is null.
                    subscriptionFragment.skuDetails = skuDetails;

                    FragmentSubscriptionBinding binding = subscriptionFragment.binding;

                    if (binding != null) {

                        // Arguments go in order: free-trial period formatted with false, the raw
                        // "price" string read through b, then the billing period formatted with
                        // true.
                        binding.descriptionText.setText(subscriptionFragment.getResources().getString(R.string.prem_description,
                                subscriptionFragment.formatPeriod(skuDetails.getFreeTrialPeriod(), false),
                                subscriptionFragment.skuDetails.b.optString("price"),
                                subscriptionFragment.formatPeriod(subscriptionFragment.skuDetails.getSubscriptionPeriod(),
                                        true)));

                        binding = subscriptionFragment.binding;

                        // The purchase listener is attached only after details arrive, so the
                        // button gets its purchase action once the price is known.
                        if (binding != null) {

                            ((Button) binding.subscribeButton).setOnClickListener(new SubscriptionClickListener(subscriptionFragment, 1));

                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    // Null details mean there is nothing to sell, so the screen closes to the main
                    // view.
                    subscriptionFragment.returnToMain();
                }

                break;
            }
        }
    }
}
