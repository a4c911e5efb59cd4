package mods

import androidx.activity.OnBackPressedCallback
import org.dortetec.audaters.view.main.MainFragment

/**
 * Back on the mods list, the first screen below the start, leaves the app.
 */
class ModsObserver(private val fragment: MainFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.requireActivity().finish()
    }
}
