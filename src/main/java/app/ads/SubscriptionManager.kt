/*
 * Holds one shared billing client and the subscription state as LiveData. BillingListener, started
 * by startConnection, fills skuDetailsLiveData through loadSku and sends owned purchases to
 * handlePurchases. Purchases from a finished billing flow reach the same method through
 * purchasesListener. Acknowledged purchases post 1 at once, while the others are acknowledged
 * first.
 */
package app.ads

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dortetec.audaters.MyApplication

object SubscriptionManager {

    /**
     * Purchases that a billing flow ends with are handled like the owned ones.
     */
    private val purchasesListener: PurchasesUpdatedListener?
    private var billingClient: BillingClient? = null
    val skuDetailsLiveData = MutableLiveData<SkuDetails?>(null)
    var billingReady = false

    init {
        // Assigned in init, before any method can call getBillingClient, so the require check
        // there passes.
        purchasesListener = PurchasesUpdatedListener { result, purchases ->
            if (result.responseCode == 0) handlePurchases(purchases)
        }
    }

    // A value of 1 means subscribed
    val subscriptionStateLiveData = MutableLiveData<Int>(0)

    fun isSubscribed() : Boolean {
        // Compared with 1, so both the initial 0 and a null value count as not subscribed.
        return subscriptionStateLiveData.value==1
    }

    fun getBillingClient(): BillingClient {
        // The first call builds the client with purchasesListener and stores it, and later calls
        // return that same instance.
        return billingClient?.let {
            return it
        } ?: run {
            val app = MyApplication.getInstance()
            val listener = purchasesListener

            require(listener != null) { "Please provide a valid listener for purchases updates." }

            billingClient = BillingClientImpl(
                true, app, listener
            )
            return billingClient!!
        }
    }

    fun startConnection() {
        // Skipped while billingReady is true. BillingListener sets and clears that flag, so after
        // a dropped connection the next call reconnects.
        if (!billingReady) {
            val listener = BillingListener()
            getBillingClient().startConnection(listener)
        }
    }

    /**
     * The result lands in skuResult and skuDetailsLiveData only inside the callback; it becomes
     * null if the list is null or empty.
     */
    fun loadSku(skuListQueryParams: SkuDetailsParams.Builder, skuResult: Ref.ObjectRef<SkuDetails?>) {
        CoroutineScope(Dispatchers.Default).launch {
            getBillingClient().querySkuDetailsAsync(skuListQueryParams.build()) { _, skuDetailsList ->
                skuResult.element = skuDetailsList?.firstOrNull()
                // postValue works from any thread, so the thread the callback runs on does not
                // matter.
                skuDetailsLiveData.postValue(skuResult.element)
            }
        }
    }

    /**
     * An owned purchase makes the user subscribed; one not yet acknowledged does so once it is.
     */
    fun handlePurchases(purchases: List<Purchase>?) {
        purchases?.forEach {
            // Each purchase is checked on its own. An unacknowledged one posts 1 only after
            // acknowledgePurchase succeeds, and a failed acknowledgement leaves the state
            // unchanged.
            if (it.isAcknowledged) subscriptionStateLiveData.postValue(1) else acknowledgePurchase(it)
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                // Only an acknowledged purchase subscribes
                getBillingClient().acknowledgePurchase(acknowledgePurchaseParams.build()) {
                    if (it.responseCode == 0) subscriptionStateLiveData.postValue(1)
                }
            }
        }
    }
}
