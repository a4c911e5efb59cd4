package app.ads

import app.mods.ModCallback
import app.mods.ModUiState

object ModManager {

    private var mods: List<ModUiState> = emptyList()
    private lateinit var currentMod: ModUiState
    var modCallback: ModCallback? = null

    /**
     * Throws UninitializedPropertyAccessException if currentMod was never assigned.
     */
    fun getCurrentMod() : ModUiState {
        return currentMod
    }
    var modsInitialized: Boolean = false
    var modsLoaded: Boolean = false
}
