/*
 * Binds a fixed list of mod UI states to inflated rows, filling in the title, the premium tag's
 * visibility and the picture. Clicks go through each holder's position-based callback, so no
 * listener is attached at bind time.
 */
package app.mods.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.mods.state.ModUiState
import com.squareup.picasso.Picasso
import gyshile.weapons.R

internal class ModsAdapter(
    private val mods: List<ModUiState>,
    private val onClick: (position: Int) -> Unit
) : RecyclerView.Adapter<ModViewHolder>() {

    override fun getItemCount() = mods.size

    override fun onBindViewHolder(holder: ModViewHolder, position: Int) {
        val mod = mods[position]
        with(holder.binding) {
            textViewModItemTitle.text = mod.title
            // The tag is hidden as GONE when isPremium is false, so it takes no space in the row.
            textViewModItemPremTag.isVisible = mod.isPremium

            val imageUrl = mod.imageUrl
            // A null or empty URL loads the placeholder drawable itself, which replaces any
            // picture a recycled row still shows.
            if (imageUrl.isNullOrEmpty()) {
                Picasso.get()
                    .load(R.drawable.mod_item_placeholder)
                    .into(imageViewModItemPicture)
            } else {
                Picasso
                    .get()
                    .load(imageUrl)
                    .placeholder(R.drawable.mod_item_placeholder)
                    .into(imageViewModItemPicture)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModViewHolder =
        ModViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_mod, parent, false),
            onClick
        )
}
