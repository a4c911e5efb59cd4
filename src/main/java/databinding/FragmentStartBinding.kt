/*
 * Inflates the start screen's layout without a parent; its FrameLayout root is the only view kept.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import gyshile.weapons.R

/** The views of fragment_start. */
class FragmentStartBinding(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            FragmentStartBinding(inflater.inflate(R.layout.fragment_start, null, false) as FrameLayout)
    }
}
