/*
 * Turns download events into view updates: a failure shows the localized loading-error message,
 * and completion offers the unpack action.
 */
package app.mods.actions

import gyshile.weapons.R

internal class LoadCallback(
    private val presenter: ModPresenter
) : downloadtask.DownloadListener {

    override fun onError(error: downloadtask.DownloadError) {
        presenter.view.showMessage(
            presenter
                .view
                .provideContext()
                .getString(R.string.loading_error)
        )
    }

    override fun onDownloadComplete() {
        presenter.view.showUnpackAction()
    }
}
