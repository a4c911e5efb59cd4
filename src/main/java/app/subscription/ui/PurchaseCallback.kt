package app.subscription.ui

import org.dortetec.audaters.view.subscription.SubscriptionFragment

/**
 * Runs when the interstitial that Close shows is over: the subscription screen gives way to the
 * mods list.
 */
class PurchaseCallback(private val fragment: SubscriptionFragment) : () -> Unit {

    override fun invoke() {
        fragment.returnToMain()
    }
}
