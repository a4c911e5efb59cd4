package app.mods.state

import mods.ModFile

/**
 * A mod as the screens show it; downloadUrl is empty when the mod has no files.
 */
class ModUiState(
    val title: String,
    val description: String,
    val imageUrl: String,
    val downloadUrl: String,
    val isPremium: Boolean,
    val files: List<ModFile>
)
