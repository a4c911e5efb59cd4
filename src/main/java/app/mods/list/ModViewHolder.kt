/*
 * Holds one mod row's bound views and, once at creation, sets the row's click to report the
 * holder's adapter position as read at click time.
 */
package app.mods.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemModBinding

internal class ModViewHolder (
    itemView: View,
    onClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    val binding: ItemModBinding = ItemModBinding.bind(itemView)

    init {
        binding.root.setOnClickListener {
            onClick.invoke(adapterPosition)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
