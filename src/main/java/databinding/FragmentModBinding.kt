/*
 * Looks up each view of the mod screen once, when bind wraps its root, so callers reach them as
 * plain fields. bind casts the given view to LinearLayout, so a root of any other type throws
 * ClassCastException.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gyshile.weapons.R
import org.sufficientlysecure.htmltextview.HtmlTextView

/** The views of fragment_mod. */
class FragmentModBinding private constructor(val root: LinearLayout) {
    val frameBanner: FrameLayout = root.findViewById(R.id.frameBanner)
    /**
     * ModScreenTest expects this head's background to take the premium color for locked mods.
     */
    val layoutHead: LinearLayout = root.findViewById(R.id.layoutHead)
    val textViewModTitleHead: TextView = root.findViewById(R.id.textViewModTitleHead)
    val textViewModTitleMain: TextView = root.findViewById(R.id.textViewModTitleMain)
    val htmlTextViewDescription: HtmlTextView = root.findViewById(R.id.htmlTextViewDescription)
    val imageViewModPicture: ImageView = root.findViewById(R.id.imageViewModPicture)
    /**
     * The download label; DownloadTest walks its text through Unpack, Check and Open.
     */
    val textViewDownload: TextView = root.findViewById(R.id.textViewDownload)
    val imageViewCancel: ImageView = root.findViewById(R.id.imageViewCancel)
    /**
     * With textViewStatus, shows download progress; DownloadTest expects 100 and "100%" once a
     * file is saved.
     */
    val progressBarMod: ProgressBar = root.findViewById(R.id.progressBarMod)
    val textViewStatus: TextView = root.findViewById(R.id.textViewStatus)
    val favoriteApps: TextView = root.findViewById(R.id.favoriteApps)
    /**
     * Set to GONE for subscribers, as ModScreenTest checks.
     */
    val favoriteAppsRecycler: RecyclerView = root.findViewById(R.id.favoriteAppsRecycler)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentModBinding(view as LinearLayout)
    }
}
