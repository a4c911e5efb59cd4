/*
 * Reacts to the billing connection's state. A setup with response code 0 marks SubscriptionManager
 * ready, queries the "nanoprem" subscription details through loadSku, and passes the purchases
 * from the client's callback to handlePurchases when that result is also 0.
 */
package app.ads

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlin.jvm.internal.Ref

class BillingListener: BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        // Cleared so that a later startConnection call connects again instead of being skipped.
        SubscriptionManager.billingReady = false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == 0) {
            SubscriptionManager.billingReady = true
            val skuListQueryParams = SkuDetailsParams.newBuilder()
            val skuResult = Ref.ObjectRef<SkuDetails?>()
            skuListQueryParams.setSkusList(listOf("nanoprem"))
            skuListQueryParams.setType("subs")

            SubscriptionManager.loadSku(skuListQueryParams, skuResult)

            SubscriptionManager.getBillingClient().d("subs") { result, list ->
                if (result.responseCode == 0) SubscriptionManager.handlePurchases(list)
            }
        }
    }
}
