/*
 * Row holder that binds the inflated view as a text row and forwards its clicks, with this holder,
 * to the Int callback through ItemClickListener.
 */
package app.modlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFileBinding

class ModFileViewHolder(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    /**
     * The root view is cast to TextView, so the item layout's root must be a TextView or creation
     * throws ClassCastException.
     */
    val binding = ItemFileBinding(view as TextView, view)

    init {
        view.setOnClickListener(ItemClickListener(onClick, this))
    }
}
