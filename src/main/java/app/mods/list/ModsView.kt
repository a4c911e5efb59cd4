/*
 * View contract for the mod list: display states and show messages.
 */
package app.mods.list

import app.context.ContextProvider
import app.mods.state.ModUiState

interface ModsView : ContextProvider {

    fun showMods(mods: List<ModUiState>)

    fun showMessage(message: String)
}
