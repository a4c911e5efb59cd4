package gyshile.weapons

import android.app.PendingIntent
import app.ads.SubscriptionManager
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.dortetec.audaters.view.MainActivity
import org.dortetec.audaters.view.subscription.SubscriptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The subscription screen and the billing flow. */
class SubscriptionTest : AppTest() {

    private lateinit var activity: MainActivity
    private lateinit var fragment: SubscriptionFragment

    private fun openSubscription() {
        activity = startApp()
        waitForScreen(activity, R.id.subscriptionFragment)
        fragment = screen(activity)
        // The client posts its product answer to the main thread, so the test polls for
        // skuDetails.
        waitUntil("product details") { fragment.skuDetails != null }
    }

    private fun subscribe() = fragment.binding.subscribeButton.performClick()

    @Test
    fun descriptionShowsTrialPriceAndPeriodOfTheProduct() {
        openSubscription()
        assertEquals("Try 3 days free, then $1.99 per week. Cancel at any time.", fragment.binding.descriptionText.text.toString())
    }

    @Test
    fun subscribeStartsTheBillingFlowWhichTheUserMayCancel() {
        openSubscription()
        subscribe()
        // Robolectric only records the started intent; it must target ProxyBillingActivity and
        // carry the BUY_INTENT extra.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ProxyBillingActivity::class.java.name, started.component?.className)
        assertNotNull(started.getParcelableExtra<PendingIntent>("BUY_INTENT"))
        // Creating the proxy by hand stands in for the store's screen; with PURCHASES empty the
        // client reports code 1, User canceled, so the screen stays and nothing is subscribed.
        track(Robolectric.buildActivity(ProxyBillingActivity::class.java, started)).setup()
        waitForScreen(activity, R.id.subscriptionFragment)
        assertFalse(SubscriptionManager.isSubscribed())
    }

    @Test
    fun givenPurchaseIsAcknowledgedAndEndsSubscribedOnTheModsList() {
        openSubscription()
        val purchase = Purchase("token-1")
        // The purchase is added before subscribing so the proxy reports it; the app must then
        // acknowledge it by its token and set state 1.
        BillingClientImpl.PURCHASES += purchase
        subscribe()
        track(Robolectric.buildActivity(ProxyBillingActivity::class.java, shadowOf(activity).nextStartedActivity)).setup()
        waitForScreen(activity, R.id.mainFragment)
        assertTrue(purchase.isAcknowledged)
        assertEquals(1, SubscriptionManager.subscriptionStateLiveData.value)
    }

    @Test
    fun closeShowsTheInterstitialThenTheModsList() {
        openSubscription()
        fragment.binding.close.performClick()
        waitForScreen(activity, R.id.mainFragment)
        assertTrue(ShadowLog.getLogsForTag("AdManager").any { it.msg.startsWith("showAdmobInterstitial:") })
    }

    @Test
    fun backLeadsToTheModsList() {
        openSubscription()
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen(activity, R.id.mainFragment)
    }

    @Test
    fun missingProductDetailsLeadToTheModsList() {
        openSubscription()
        // skuDetailsLiveData is shared, so finally puts the details back, even if the wait fails.
        val details = SubscriptionManager.skuDetailsLiveData.value
        try {
            SubscriptionManager.skuDetailsLiveData.value = null
            waitForScreen(activity, R.id.mainFragment)
        } finally {
            SubscriptionManager.skuDetailsLiveData.value = details
        }
    }

    @Test
    fun formatPeriodCountsUnitsAndDropsASingleOneOnRequest() {
        openSubscription()
        // Only a count of 1 is dropped on request: P1M gives 1 month or month, but P2W stays 2
        // weeks.
        assertEquals("3 months", fragment.formatPeriod("P3M", false))
        assertEquals("1 month", fragment.formatPeriod("P1M", false))
        assertEquals("month", fragment.formatPeriod("P1M", true))
        assertEquals("2 weeks", fragment.formatPeriod("P2W", true))
        assertEquals("day", fragment.formatPeriod("P1D", true))
        assertEquals("5 days", fragment.formatPeriod("P5D", true))
        // A period with two units, P1Y2M, gives an empty string.
        assertEquals("", fragment.formatPeriod("P1Y2M", true))
    }

    @Test
    fun subscribeStartsNoFlowWhenTheClientOrTheStoreRefuses() {
        openSubscription()
        val client = SubscriptionManager.getBillingClient() as BillingClientImpl

        client.endConnection()
        SubscriptionManager.billingReady = false
        subscribe()
        assertNull(shadowOf(activity).nextStartedActivity)
        waitUntil("reconnection") { SubscriptionManager.billingReady && client.isReady }

        client.h = false
        try {
            subscribe()
        } finally {
            client.h = true
        }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { it.msg == "Current client doesn't support subscriptions." })

        fragment.skuDetails = SkuDetails("""{"productId":"unknown","type":"subs"}""")
        subscribe()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { it.msg == "Unable to buy item, Error response code: 4" })
        assertFalse(SubscriptionManager.isSubscribed())
    }
}
