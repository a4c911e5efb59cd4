/*
 * Shows each ModFile's name as one row of a RecyclerView, inflating rows from item_file. The same
 * onClick callback is given to every holder it creates, so clicks on any row reach one handler.
 */
package app.modlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import gyshile.weapons.R
import mods.ModFile

class ModFilesAdapter(
    val modFiles: List<ModFile>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<ModFileViewHolder>() {

    override fun getItemCount(): Int {
        return modFiles.size
    }

    override fun onBindViewHolder(holder: ModFileViewHolder, position: Int) {
        // position indexes modFiles directly, so the list must not change without notifying the
        // adapter.
        holder.binding.textViewFileName.text = modFiles[position].name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModFileViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so its layout params apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_file,
                parent,
                false
            )
        return ModFileViewHolder(view, onClick)
    }
}
