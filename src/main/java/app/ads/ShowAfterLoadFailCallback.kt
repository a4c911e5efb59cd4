package app.ads

import android.app.Activity

/**
 * Takes over when no app-open ad loads: the interstitial is shown in its place.
 */
class ShowAfterLoadFailCallback(private val activity: Activity) : () -> Unit {

    override fun invoke() {
        AdManager.showAdmobInterstitialOnce(activity)
    }
}
