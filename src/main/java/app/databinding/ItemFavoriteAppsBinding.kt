/*
 * Holds one favorite-app row's name and icon, each found once under the row's root when bind wraps
 * it.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gyshile.weapons.R

/** The views of item_favorite_apps. */
class ItemFavoriteAppsBinding private constructor(val root: View) {
    val appName: TextView = root.findViewById(R.id.appName)
    val appIcon: ImageView = root.findViewById(R.id.appIcon)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemFavoriteAppsBinding(view)
    }
}
