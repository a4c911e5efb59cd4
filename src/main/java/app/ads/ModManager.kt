package app.ads

import mods.ModFile
import app.mods.state.ModUiState

object ModManager {

    var mods: List<ModUiState> = emptyList()

    /**
     * Throws UninitializedPropertyAccessException if currentMod was never assigned.
     */
    lateinit var currentMod: ModUiState
    var selectedFile: ModFile? = null

    var modsInitialized: Boolean = false
    var fileSelected: Boolean = false

    // A download is under way, into the file held by target; the mod screen's onDestroy ends both.
    var running: Boolean = false
    var target: ModFile? = null
}
