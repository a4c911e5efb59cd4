/*
 * Opens a favorite app's URL in whichever activity handles ACTION_VIEW, started from the presenter
 * view's context; as a (FavoriteApp) -> Unit function it fits the adapter's onClick.
 */
package app.mods.actions

import android.content.Intent
import android.net.Uri
import org.dortetec.audaters.network.models.FavoriteApp
import org.dortetec.audaters.view.mod.ModFragment

internal class FavoriteClickHandler(private val fragment: ModFragment) : (FavoriteApp) -> Unit {

    override fun invoke(app: FavoriteApp) {
        val url = app.url

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        fragment.presenter.view.provideContext().startActivity(intent)
    }
}
