package app.mods.actions

import gyshile.weapons.R

internal class LoadCallback(
    private val presenter: ModPresenter
) : z1.b_2 {

    /**
     * The error details are dropped, and the user sees only the generic loading_error text.
     */
    override fun a(error: z1.a_2) {
        presenter.view.showMessage(
            presenter
                .view
                .provideContext()
                .getString(R.string.loading_error)
        )
    }

    override fun b() {
        presenter.view.hideError()
    }
}
