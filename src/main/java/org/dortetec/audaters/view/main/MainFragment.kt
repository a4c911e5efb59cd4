/*
 * Start screen that lists mods and serves as the ModsView for ModsPresenter. On its first show in
 * a process, it builds a URL and fetches a JSON array with Volley. PresenterCallback instances
 * tagged 0 and 1 receive the success and error results and hand them to the presenter. Later shows
 * reuse the cached ModManager.mods. showMods installs the adapter and swaps the progress bar for
 * the list.
 */
package org.dortetec.audaters.view.main

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.AdManager
import app.ads.ModManager
import app.mods.list.ModsAdapter
import mods.ModsObserver
import mods.ModsPresenter
import app.mods.list.ModsView
import mods.PresenterCallback
import com.google.android.material.snackbar.Snackbar
import gyshile.weapons.R
import databinding.FragmentMainBinding
import app.mods.state.ModUiState
import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley

class MainFragment : Fragment(), ModsView {

    lateinit var binding: FragmentMainBinding
    /**
     * Created at construction and given this fragment as its view. Its use of provideContext only
     * works once the fragment is attached, because requireContext throws otherwise.
     */
    val presenter: ModsPresenter = ModsPresenter(this)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // Each child is bound by hand; a missing view throws a NullPointerException that names the
        // resource.
        val frameBanner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameBanner)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameBanner))
        val progressBarMain = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBarMain)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBarMain))
        val recyclerViewMain = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewMain)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerViewMain))
        val textViewMain = ViewBindings.findChildViewById<TextView>(view, R.id.textViewMain)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewMain))
        binding = FragmentMainBinding(
            view as ConstraintLayout,
            frameBanner,
            progressBarMain,
            recyclerViewMain,
            textViewMain
        )
        // This runs on every view creation, so a banner is requested each time the view is
        // recreated.
        AdManager.loadBanner(requireActivity(), binding.frameBanner)
        return binding.root
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun provideContext(): Context {
        return requireContext()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binding the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, ModsObserver(this))
        // An empty cache means nothing has been loaded in this process yet.
        if (ModManager.mods.isEmpty()) {
            val modIds = presenter.view.provideContext()
                .resources.getString(R.string.mods_ids)
            // This reads the system locale, not the app's locale; "ru" selects the first string.
            // The `!!` throws if the locale list is empty.
            val decoded = if (ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!
                    .language == "ru"
            ) Base64.decode(
                "YmFyZ2ljdGljc2h0dHBzOi8vbHVja3ltb2RzLnJ1L3J1L3dwLWpzb24vd3AvdjIv",
                Base64.URL_SAFE
            ) else Base64.decode(
                "YmFyZ2ljdGljc2h0dHBzOi8vbHVja3ltb2RzLnJ1L3dwLWpzb24vd3AvdjIv",
                Base64.URL_SAFE
            )

            // The decoded bytes are read as UTF-8, and the first 10 characters are dropped before
            // use.
            val baseUrl = String(decoded, Charsets.UTF_8)
                .substring(10)
            // The mods_ids string is inserted verbatim; with ids "5,9", the URL ends in
            // "posts?include=5,9&per_page=100&orderby=include".
            val url = StringBuilder()
                .append(baseUrl)
                .append("posts?include=")
                .append(modIds)
                .append("&per_page=100&orderby=include")
                .toString()

            // A new request queue is created per call. In the constructor's order, tag 0 is the
            // response listener and tag 1 is the error listener, and null means no request body.
            Volley.newRequestQueue(presenter.view.provideContext()).add(JsonArrayRequest(Request.Method.GET,
                url,
                null,
                PresenterCallback(presenter, 0),
                PresenterCallback(presenter, 1)
            ))
        } else {
            presenter.view.showMods(ModManager.mods)
        }
    }

    override fun showMods(mods: List<ModUiState>) {
        binding.recyclerViewMain.adapter =
            ModsAdapter(mods) {
                AdManager.showAdmobInterstitialOnce(requireActivity())
                ModManager.currentMod = ModManager.mods[it]
                findNavController().navigate(R.id.action_mainFragment_to_modFragment)
            }
        // INVISIBLE keeps the progress bar's layout space, unlike GONE.
        binding.progressBarMain.visibility = View.INVISIBLE
        binding.recyclerViewMain.visibility = View.VISIBLE
    }
}
