/*
 * Stand-in for the ad networks (banner, interstitial, app-open and start ads), which are not
 * rebuilt here. No ad ever fills: each call is logged under "AdManager", and each callback goes
 * on at once, as after a failed load or a closed ad, so the screens continue.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import app.subscription.ui.PurchaseCallback

object AdManager {

    private const val TAG = "AdManager"

    fun init(application: Application) {
        Log.d(TAG, "init")
    }

    fun loadBanner(activity: Activity, frame: FrameLayout) {
        Log.d(TAG, "loadBanner: no fill")
    }

    fun showAdmobInterstitialOnce(activity: Activity) {
        Log.d(TAG, "showAdmobInterstitialOnce: no fill")
    }

    fun showAdmobInterstitial(activity: Activity, callback: PurchaseCallback) {
        Log.d(TAG, "showAdmobInterstitial: no fill")
        callback()
    }

    fun showAppOpenAd(activity: Activity, onLoadFailed: ShowAfterLoadFailCallback) {
        Log.d(TAG, "showAppOpenAd: no fill")
        onLoadFailed()
    }

    fun loadStartAppAd(onLoaded: () -> Unit) {
        Log.d(TAG, "loadStartAppAd: no fill")
        onLoaded()
    }

    fun loadAppOpenAd(context: Context, onLoaded: () -> Unit) {
        Log.d(TAG, "loadAppOpenAd: no fill")
        onLoaded()
    }

    fun showAdIfAvailable(context: Context) {
        Log.d(TAG, "showAdIfAvailable: none loaded")
    }
}
