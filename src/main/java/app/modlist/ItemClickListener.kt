package app.modlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Hands the clicked holder's position to onClick.
 */
class ItemClickListener(
    private val onClick: (Int) -> Unit,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        onClick(holder.adapterPosition)
    }
}
