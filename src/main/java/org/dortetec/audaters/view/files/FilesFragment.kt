/*
 * Lists the files of ModManager.currentMod. Tapping a file shows an interstitial, records the
 * choice in ModManager, and passes the selected flag back to the previous back-stack entry. It
 * then opens the mod screen.
 */
package org.dortetec.audaters.view.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.ads.ModManager
import app.modlist.ModFilesAdapter
import gyshile.weapons.R
import binding.FragmentFilesBinding

class FilesFragment : Fragment() {

    lateinit var binding: FragmentFilesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout root is itself the RecyclerView, so the same view fills both binding slots.
        // With a null parent, no container layout params are applied.
        val rv = inflater.inflate(R.layout.fragment_files, null, false) as RecyclerView
        binding = FragmentFilesBinding(rv, rv)
        return rv
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The selection is reset each time the view is created, so returning here starts with no
        // file chosen.
        ModManager.selectedFile = null
        ModManager.fileSelected = false
        binding.recyclerView.adapter =
            ModFilesAdapter(ModManager.currentMod.files) {
                AdManager.showAdmobInterstitialOnce(requireActivity())
                ModManager.selectedFile = ModManager.currentMod.files[it]
                ModManager.fileSelected = true
                val navController = findNavController()
                // The entry below this screen's own, skipping navigation graphs
                val previousBackStackEntry = navController.previousBackStackEntry
                // This is skipped when there is no previous entry; when it runs, the value written
                // is always true, since fileSelected was just set.
                previousBackStackEntry?.savedStateHandle?.set(
                    "downloading_tag",
                    ModManager.fileSelected
                )
                navController.navigate(R.id.action_filesFragment_to_modFragment)
            }
    }
}
