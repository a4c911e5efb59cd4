/*
 * Shows an app-open ad whenever the whole app comes back to the foreground, unless the user is
 * subscribed. The init block registers one instance for two kinds of events: per-activity
 * callbacks and the process-wide lifecycle. The activity callbacks record the most recent started
 * or resumed activity. The process ON_START handler then uses that activity to host the ad, and
 * shows nothing if no activity has been recorded yet.
 */
package org.dortetec.audaters.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdManager
import app.ads.ShowAfterLoadFailCallback
import app.ads.SubscriptionManager
import org.dortetec.audaters.MyApplication

class AppOpenManager(application: MyApplication) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Only the started and resumed callbacks write this, and no callback clears it, so it keeps
     * the last activity reported.
     */
    var currentActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Process-level ON_START fires once when the app as a whole becomes visible, not on every
     * activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onSTART() {
        currentActivity?.let {
            if (!SubscriptionManager.isSubscribed()) {
                AdManager.showAppOpenAd(it, ShowAfterLoadFailCallback(it))
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }
}
