/*
 * Runs the start screen, which picks a loading time before moving on: 6400 ms for subscribers and
 * 10400 ms for everyone else. For non-subscribers it also sends a Volley GET for favorite apps and
 * loads two ads. LoadingManager.imitateLoading then runs for the chosen time, and either outcome
 * calls navigateOnReady. That method leaves this screen for the main screen or the subscription
 * screen, depending on SubscriptionManager. Destroying the view cancels LoadingManager.job.
 */
package org.dortetec.audaters.view.start

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import databinding.FragmentStartBinding
import app.ads.AdManager
import app.ads.FavoriteAppsErrorListener
import app.ads.FavoriteAppsHolder
import app.ads.FavoriteAppsListener
import app.ads.LoadingManager
import app.ads.SubscriptionManager
import org.dortetec.audaters.MyApplication

class StartFragment : Fragment() {

    companion object {
        private const val INITIAL_VALUE = 0

        /**
         * Both loading callbacks come here, and they can fire after the fragment has left its
         * activity. The isAdded check drops navigation in that case.
         */
        fun StartFragment.navigateOnReady() {
            if (!isAdded) return

            with(findNavController()) {
                // Popping first takes the start screen off the back stack, so Back from the next
                // screen does not return to it.
                popBackStack()

                if (SubscriptionManager.isSubscribed()) {
                    navigate(gyshile.weapons.R.id.mainFragment)
                } else {
                    navigate(gyshile.weapons.R.id.subscriptionFragment)
                }
            }
        }
    }

    var binding: FragmentStartBinding? = null
    var started = false
    /**
     * This is the default for non-subscribers. onViewCreated lowers it to 6400 for subscribers
     * before the loading starts.
     */
    var timeoutMillis = 10_400L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentStartBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cancelled before the view is torn down, so that loading is stopped along with the view.
        LoadingManager.job.cancel(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when {
            SubscriptionManager.isSubscribed() -> {
                timeoutMillis = 6400L
            }

            else -> {
                with(FavoriteAppsHolder) {
                    val url = MyApplication.INSTANCE.getString(gyshile.weapons.R.string.favorite_apps_url)
                    // The resource holds URL-safe Base64; the first 7 decoded characters are skipped
                    val decodedUrl = String(Base64.decode(url, Base64.URL_SAFE), Charsets.UTF_8).drop(7)
                    // The response and the error go to shared listener instances rather than to
                    // this fragment.
                    val request = JsonObjectRequest(Request.Method.GET, decodedUrl, null, FavoriteAppsListener.INSTANCE, FavoriteAppsErrorListener.INSTANCE)
                    Volley.newRequestQueue(MyApplication.INSTANCE).add(request)
                }
                // Taken while the fragment is attached: the ad can finish loading after the start
                // screen has gone.
                val context = requireContext()
                AdManager.apply {
                    // The start-app ad is shown with the application context, and the app-open ad
                    // with the fragment context taken above.
                    loadStartAppAd { showAdIfAvailable(MyApplication.INSTANCE) }
                    loadAppOpenAd(context = context) { showAdIfAvailable(context) }
                }
            }
        }

        // The loading starts once the timeout is chosen. Finishing and cancelling both end in the
        // same navigation.
        LoadingManager.imitateLoading(timeoutMillis,
            onFinish = { navigateOnReady() },
            onCancel = { navigateOnReady() }
        )
    }
}
