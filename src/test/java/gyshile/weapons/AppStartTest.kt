package gyshile.weapons

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.text.format.DateUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.SubscriptionManager
import org.dortetec.audaters.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The app's start, the daily notification and the app-open ad. */
class AppStartTest : AppTest() {

    /**
     * Getters, so each use reads the current application and a fresh shadow of its alarm manager.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test
    fun launchingShowsTheStartScreen() {
        val activity = launch()
        assertEquals(R.id.startFragment, nav(activity).currentDestination?.id)
    }

    @Test
    fun startSetsUpAnalyticsBillingChannelAlarmAndAds() {
        // No activity is launched here, so everything asserted below comes from the application's
        // own start.
        waitUntil("billing setup and product") { SubscriptionManager.skuDetailsLiveData.value != null }
        assertTrue(SubscriptionManager.billingReady && SubscriptionManager.getBillingClient().isReady)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("main"))
        // single() fails unless exactly one alarm is scheduled.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // A repeating wall-clock alarm that wakes the device once a day.
        assertEquals(DateUtils.DAY_IN_MILLIS, alarm.interval)
        // Android 12 refuses a PendingIntent without a mutability flag from apps that target it.
        assertTrue(shadowOf(alarm.operation).isImmutable)
        assertTrue(ShadowLog.getLogsForTag("YandexMetrica").isNotEmpty())
        assertTrue(ShadowLog.getLogsForTag("AdManager").any { it.msg == "init" })
    }

    @Test
    fun alarmPostsTheNotificationAndBootSetsItAgain() {
        // Sending the alarm's PendingIntent stands in for the alarm going off.
        alarms.scheduledAlarms.single().operation!!.send()
        waitUntil("notification") { shadowOf(app.getSystemService(NotificationManager::class.java)).size() == 1 }
        // Reads the notification back by the id it is posted under.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(564)
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(app.resources.getStringArray(R.array.messages).contains(notification.extras.getString(Notification.EXTRA_TEXT)))
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
        assertTrue(shadowOf(notification.contentIntent).isImmutable)

        // The alarm is removed first, so the wait below proves the boot broadcast sets it anew.
        app.getSystemService(AlarmManager::class.java).cancel(alarms.scheduledAlarms.single().operation)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        waitUntil("alarm set again") { alarms.scheduledAlarms.size == 1 }
    }

    /** The process goes to the background and comes back; what the ad stand-in was asked for. */
    private fun adsAskedOnForeground(): List<String> {
        launch()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // Cleared between stop and start, so only the foreground's ad calls are returned.
        ShadowLog.clear()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        return ShadowLog.getLogsForTag("AdManager").map { it.msg }
    }

    @Test
    fun foregroundAsksNonSubscribersForTheAppOpenAdThenTheInterstitial() {
        val asked = adsAskedOnForeground()
        assertTrue(asked.toString(), asked.contains("showAppOpenAd: no fill"))
        // The call logged right after the app-open ad's failure must be the interstitial, the
        // fallback ShowAfterLoadFailCallback runs.
        assertEquals("showAdmobInterstitialOnce: no fill", asked[asked.indexOf("showAppOpenAd: no fill") + 1])
    }

    @Test
    fun foregroundShowsSubscribersNoAd() {
        // Set before the launch, so the foreground check already sees a subscriber.
        SubscriptionManager.subscriptionStateLiveData.value = 1
        assertFalse(adsAskedOnForeground().contains("showAppOpenAd: no fill"))
    }
}
