/*
 * Inflates the rating dialog's layout with no parent and keeps its stars and two buttons; a root
 * other than LinearLayout fails the cast.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import gyshile.weapons.R

/** The views of fragment_rating. */
class FragmentRatingBinding private constructor(val root: LinearLayout) {
    /**
     * DownloadTest expects it to start at zero.
     */
    val ratingBar: RatingBar = root.findViewById(R.id.ratingBar)
    val textViewGiveRating: TextView = root.findViewById(R.id.textViewGiveRating)
    val textViewRate: TextView = root.findViewById(R.id.textViewRate)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            FragmentRatingBinding(inflater.inflate(R.layout.fragment_rating, null, false) as LinearLayout)
    }
}
