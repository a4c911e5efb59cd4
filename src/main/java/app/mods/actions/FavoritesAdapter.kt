/*
 * Shows a fixed list of favorite apps in a RecyclerView, one inflated row per entry. Binding fills
 * in the name, loads the icon through Picasso with a placeholder when an image URL is present, and
 * hooks the row's click to the supplied callback with that row's app. The list is only read by
 * index, so the item count stays fixed for the adapter's lifetime.
 */
package app.mods.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFavoriteAppsBinding
import com.squareup.picasso.Picasso
import gyshile.weapons.R
import org.dortetec.audaters.network.models.FavoriteApp

internal class FavoritesAdapter(
    private val apps: List<FavoriteApp>,
    private val onClick: (FavoriteApp) -> Unit
) : RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>() {

    override fun getItemCount() = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder =
        FavoriteViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_favorite_apps, parent, false)
        )

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val app = apps[position]
            with(holder.binding) {
                appName.text = app.name

                val img = app.img
                if (!img.isNullOrEmpty()) {
                    Picasso
                        .get()
                        .load(img)
                        .placeholder(R.drawable.mod_placeholder)
                        .into(appIcon)
                } else {
                    // A recycled holder drops the icon, or the pending load, of the app it showed.
                    Picasso.get().cancelRequest(appIcon)
                    appIcon.setImageDrawable(null)
                }

                // The listener is replaced on every bind, so a recycled row always reports the app
                // it shows now, not one it showed before.
                root.setOnClickListener {
                    onClick(app)
                }
            }
    }

    inner class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemFavoriteAppsBinding = ItemFavoriteAppsBinding.bind(itemView)
    }
}
