/*
 * Handles both outcomes of the mods request in one class: an instance is made per mode, and each
 * ignores the other outcome. A response is parsed with Gson into ModModel objects, turned into
 * ModUiState, stored in ModManager.mods and shown; an error shows the loading_error string.
 */
package mods

import app.ads.ModManager
import app.mods.list.ModListType
import app.mods.state.ModUiState
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import gyshile.weapons.R
import org.dortetec.audaters.network.models.ModModel
import org.json.JSONArray

/**
 * Mode 0 takes the mods request's response, mode 1 its error.
 */
class PresenterCallback(
    private val presenter: ModsPresenter,
    private val mode: Int
) : Response.Listener<JSONArray>, Response.ErrorListener {

    override fun onResponse(response: JSONArray) {
        if (mode != 0) return
        // ModListType supplies the generic collection type Gson needs to build ModModel elements.
        val models: Collection<ModModel> = Gson().fromJson(response.toString(), ModListType().type)
        // The new list replaces ModManager.mods wholesale, and the view then gets that same list.
        ModManager.mods = models.map { model ->
            val files = model.filesBoxModel.files.map { ModFile(it.name, it.url) }
            ModUiState(
                model.titleModel.title,
                model.descriptionModel.description,
                model.imageUrl,
                files.firstOrNull()?.url ?: "",
                model.isPremium,
                files
            )
        }
        presenter.view.showMods(ModManager.mods)
    }

    override fun onErrorResponse(error: VolleyError) {
        if (mode != 1) return
        presenter.view.showMessage(presenter.view.provideContext().getString(R.string.loading_error))
    }
}
