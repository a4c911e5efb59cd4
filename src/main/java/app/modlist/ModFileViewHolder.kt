package app.modlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.v_2

class ModFileViewHolder(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    /**
     * The item root must be a TextView, or this cast throws ClassCastException.
     */
    val binding = v_2(view as TextView, view)

    init {
        // The listener is set once per holder, not on every bind.
        view.setOnClickListener(ItemClickListener(onClick, this))
    }
}
