/*
 * Handles the mod screen's buttons. With action 0, the clicked button's label picks a step:
 * subscription navigation, download navigation, a simulated unpack, a simulated check, or opening
 * the file in another app through a VIEW intent. The finish callback of each simulated step asks
 * the view to show the next action, so the steps run unpack, then check, then open. Any other
 * action value navigates to the main screen.
 */
package app.mods.actions

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdManager
import app.ads.LoadingManager
import app.ads.ModManager
import gyshile.weapons.R
import org.dortetec.audaters.view.mod.ModFragment

internal class ModActionClickListener(
    private val fragment: ModFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The clicked view must be a TextView, or the cast throws ClassCastException; its
                // label, compared with localized strings, selects the branch.
                val text = (v as TextView).text
                // A label that matches none of the five strings leaves the click without effect.
                when {
                    text == fragment.getString(R.string.get_per_subscription) -> {
                        NavHostFragment
                            .findNavController(fragment)
                            .navigate(R.id.subscriptionFragment)
                    }

                    text == fragment.getString(R.string.download) -> {
                        // Download, unpack and check each request an interstitial first;
                        // subscription and open do not.
                        AdManager.showAdmobInterstitialOnce(fragment.requireActivity())

                        NavHostFragment
                            .findNavController(fragment)
                            .navigate(R.id.action_modFragment_to_filesFragment)
                    }

                    text == fragment.getString(R.string.unpack) -> {
                        AdManager.showAdmobInterstitialOnce(fragment.requireActivity())

                        val presenter = fragment.presenter
                        // Progress values go to the unpack progress, and completion always ends in
                        // the check action.
                        LoadingManager
                            .imitateLoading(
                                onProgress = { presenter.view.showUnpackProgress(it) },
                                onFinish = { presenter.view.showCheckAction() }
                            )
                    }

                    text == fragment.getString(R.string.check) -> {
                        AdManager.showAdmobInterstitialOnce(fragment.requireActivity())
                        val presenter = fragment.presenter
                        // Progress values go to the check progress, and completion always ends in
                        // the open action, sometimes preceded by the rating dialog.
                        LoadingManager.imitateLoading(
                            onProgress = { presenter.view.showCheckProgress(it) },
                            onFinish = {
                                // roughly one time in three
                                if (Math.random() < 0.33333334f) {
                                    presenter.view.showRating()
                                }
                                presenter.view.showOpenAction()
                            }
                        )
                    }

                    text == fragment.getString(R.string.open) -> {
                        val path = fragment.presenter.path
                        // selectedFile must be set before this click, or the !! throws
                        // NullPointerException.
                        val fileName = ModManager.selectedFile!!.name

                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            // NEW_TASK lets startActivity run from a context that is not an
                            // Activity, and the read-grant flag passes read access for the data
                            // URI.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION

                            type = "file/*"
                            // For path "/data/mods" and file "a.zip" the query becomes
                            // ?import=/data/mods/a.zip; while the path is still empty it is
                            // ?import=/a.zip.
                            data = Uri.parse("minecraft://?import=${path}/$fileName")
                        }

                        fragment.presenter.view.provideContext().startActivity(intent)
                    }
                }
            }

            else -> {
                NavHostFragment
                    .findNavController(fragment)
                    .navigate(R.id.action_modFragment_to_mainFragment)
            }
        }
    }
}
