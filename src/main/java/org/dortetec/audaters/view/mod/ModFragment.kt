/*
 * Shows one mod, taken from ModManager.currentMod, and acts as the view for a ModPresenter, whose
 * callbacks switch one screen area between an action button and a percentage progress bar.
 * onCreateView must run first, since it sets the binding that every other method uses, and it also
 * loads a banner ad. onViewCreated wires the buttons, watches a "downloading_tag" flag on the
 * navigation back-stack entry, shows or hides the favourite apps list and renders the mod.
 * onDestroy cancels each registered download task and resets the shared loading and ModManager
 * state.
 */
package org.dortetec.audaters.view.mod

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ads.AdManager
import app.ads.FavoriteAppsHolder
import app.ads.LoadingManager
import app.ads.ModManager
import app.ads.SubscriptionManager
import modscreen.DownloadingObserver
import app.mods.actions.FavoriteClickHandler
import app.mods.actions.FavoritesAdapter
import app.mods.actions.ModActionClickListener
import app.mods.actions.ModPresenter
import app.mods.actions.ModView
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import downloadqueue.DownloadTaskRegistry
import downloadtask.CancelDownloadRunnable
import downloadtask.DownloadTask
import downloadutils.FileNames
import downloadutils.ProgressRunnable
import executors.AppExecutors
import databinding.FragmentModBinding
import app.mods.state.ModUiState
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import gyshile.weapons.R

class ModFragment : Fragment(), ModView {

    /**
     * Built at construction with this fragment as its view, so presenter.view is this same
     * instance.
     */
    val presenter = ModPresenter(this)
    /**
     * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentModBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_mod, container, false)

        binding = FragmentModBinding.bind(root)
        AdManager.loadBanner(requireActivity(), binding.frameBanner)

        return binding.root
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun showRating() {
        findNavController().navigate(R.id.action_modFragment_to_ratingFragment)
    }

    override fun showOpenAction() {
        showActionButton(getString(R.string.open))
    }

    /**
     * Download, check and unpack progress all use the same bar and percent text, so they look the
     * same on screen.
     */
    override fun showProgress(progress: Int) {
        showProgressPercent(progress)
    }

    override fun showCheckProgress(progress: Int) {
        showProgressPercent(progress)
    }

    override fun showUnpackProgress(progress: Int) {
        showProgressPercent(progress)
    }

    override fun showCheckAction() {
        showActionButton(getString(R.string.check))
    }

    override fun showUnpackAction() {
        showActionButton(getString(R.string.unpack))
    }

    override fun showMod(mod: ModUiState) {
        // The getColor overload that takes a Theme exists only from API 23 (M), so older devices
        // use the one-argument form.
        val premColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.prem_color, null)
        } else {
            resources.getColor(R.color.prem_color)
        }
        binding.textViewModTitleHead.text = mod.title
        binding.textViewModTitleMain.text = mod.title

        binding.htmlTextViewDescription.setHtml(
            mod.description,
            HtmlHttpImageGetter(binding.htmlTextViewDescription, null, true)
        )

        // With a null or empty URL the local placeholder is the final image. Otherwise it shows
        // only until the remote image loads.
        if (mod.imageUrl.isNullOrEmpty()) {
            Picasso.get().load(R.drawable.mod_placeholder)
                .into(binding.imageViewModPicture)
        } else {
            Picasso.get().load(mod.imageUrl)
                .placeholder(R.drawable.mod_placeholder)
                .into(binding.imageViewModPicture)
        }

        // INVISIBLE keeps the button's layout space. A later showActionButton call makes it
        // visible again.
        if (mod.downloadUrl.isEmpty()) {
            binding.textViewDownload.visibility = View.INVISIBLE
        }

        // Premium styling applies only when both checks fail. For example, isPremium=true with no
        // subscription replaces the button text and tints the text and header.
        if (!mod.isPremium || SubscriptionManager.isSubscribed()) {
            return
        }

        binding.textViewDownload.text = getString(R.string.get_per_subscription)
        binding.textViewDownload.setTextColor(premColor)
        binding.layoutHead.setBackgroundColor(premColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both buttons use the same listener class, told apart by the second argument, 0 or 1.
        binding.textViewDownload.setOnClickListener(ModActionClickListener(this, 0))
        binding.imageViewCancel.setOnClickListener(ModActionClickListener(this, 1))

        // If there is no current entry or handle, the safe calls skip the observer and no
        // downloading flag is watched.
        val backStackEntry = findNavController().currentBackStackEntry
        val handle = backStackEntry?.savedStateHandle
        handle?.getLiveData<Boolean>("downloading_tag")
            ?.observe(viewLifecycleOwner, DownloadingObserver(this))

        // Subscribers and an empty favourites list both hide the list. Both paths end by rendering
        // the current mod.
        if (SubscriptionManager.isSubscribed() || FavoriteAppsHolder.favoriteApps.isEmpty()) {
            binding.favoriteApps.visibility = View.GONE
            binding.favoriteAppsRecycler.visibility = View.GONE
            presenter.view.showMod(ModManager.currentMod)
            return
        }

        // Only the adapter is set here. The list keeps the visibility given in the layout.
        binding.favoriteAppsRecycler.adapter =
            FavoritesAdapter(FavoriteAppsHolder.favoriteApps, FavoriteClickHandler(this))
        presenter.view.showMod(ModManager.currentMod)
    }

    override fun provideContext(): Context {
        return requireContext()
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    fun showActionButton(text: String) {
        binding.progressBarMod.visibility = View.INVISIBLE
        binding.textViewStatus.visibility = View.INVISIBLE
        binding.textViewDownload.text = text
        binding.textViewDownload.visibility = View.VISIBLE
    }

    fun showProgressPercent(percent: Int) {
        binding.textViewDownload.visibility = View.INVISIBLE
        binding.progressBarMod.progress = percent
        binding.progressBarMod.visibility = View.VISIBLE
        // The same value drives the bar and the text through the R.string.percent format, so 42
        // sets the bar to 42 and formats 42 into the text.
        binding.textViewStatus.text = String.format(getString(R.string.percent), percent)
        binding.textViewStatus.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        val registry = DownloadTaskRegistry.getInstance()
        // Null entries are skipped by the let block.
        for ((_, internalTask) in registry.tasks) {
            internalTask?.let {
                // The task is marked CANCELLED before its future is cancelled, and cancel(true)
                // may also interrupt a running thread.
                it.status = DownloadTask.CANCELLED
                it.future?.cancel(true)
                // Cleanup runs on the IO executor. A final progress update, keyed by task id and a
                // name built from the URL and file name, runs on the main executor.
                AppExecutors.getInstance().executorSupplier.ioExecutor
                    .execute(CancelDownloadRunnable(it))
                AppExecutors.getInstance().executorSupplier.mainExecutor
                    .execute(ProgressRunnable(it.id, FileNames.build(it.url, it.fileName)))
                registry.tasks.remove(it.id)
            }
        }
        // Clears the shared loading job and ModManager state so they do not outlive this screen.
        LoadingManager.job.cancel(null)
        ModManager.running = false
        ModManager.target = null
        super.onDestroy()
    }
}
