/*
 * Holds a mod row's title, premium tag and picture, each found once under the row's root;
 * @JvmStatic lets Java call bind without the companion.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gyshile.weapons.R

/** The views of item_mod. */
class ItemModBinding private constructor(val root: View) {
    val textViewModItemTitle: TextView = root.findViewById(R.id.textViewModItemTitle)
    val textViewModItemPremTag: TextView = root.findViewById(R.id.textViewModItemPremTag)
    val imageViewModItemPicture: ImageView = root.findViewById(R.id.imageViewModItemPicture)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemModBinding(view)
    }
}
