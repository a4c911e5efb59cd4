package app.mods.actions

import app.context.ContextProvider
import app.mods.state.ModUiState

/**
 * Progress, speed and size all arrive as plain Int values.
 */
interface ModView : ContextProvider {

    fun showFile(mod: ModUiState)

    fun showMessage(message: String)

    fun showLoading()

    fun hideLoading()

    fun showProgress(progress: Int)

    fun onSpeedChanged(speed: Int)

    fun onSizeChanged(size: Int)

    fun showError()

    fun hideError()
}
