package app.mods.actions

import app.context.ContextProvider
import app.mods.state.ModUiState

/**
 * Progress of the download, the unpacking and the check all arrives as plain Int percent values.
 */
interface ModView : ContextProvider {

    fun showMod(mod: ModUiState)

    fun showMessage(message: String)

    fun showRating()

    fun showOpenAction()

    fun showProgress(progress: Int)

    fun showCheckProgress(progress: Int)

    fun showUnpackProgress(progress: Int)

    fun showCheckAction()

    fun showUnpackAction()
}
