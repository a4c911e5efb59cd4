package rating

import android.content.Intent
import android.net.Uri
import android.view.View
import org.dortetec.audaters.view.rating.RatingFragment

/**
 * Mode 1 ("give rating") opens the app's store page; both modes then close the dialog.
 */
class RatingClickListener(
    private val fragment: RatingFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (mode == 1) {
            val uri = Uri.parse("market://details?id=" + fragment.requireContext().packageName)
            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        fragment.dismiss()
    }
}
