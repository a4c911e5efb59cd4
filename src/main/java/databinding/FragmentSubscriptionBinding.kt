/*
 * Inflates the subscription screen without a parent and finds its close button, description and
 * subscribe button in one step; @JvmField lets Java read them as plain fields.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import gyshile.weapons.R

/** The views of fragment_subscription. */
class FragmentSubscriptionBinding(
    @JvmField val root: LinearLayout,
    @JvmField val close: Button,
    @JvmField val descriptionText: TextView,
    @JvmField val subscribeButton: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSubscriptionBinding {
            val root = inflater.inflate(R.layout.fragment_subscription, null, false) as LinearLayout
            // Each lookup's type comes from the constructor parameter it fills.
            return FragmentSubscriptionBinding(root, root.findViewById(R.id.close),
                root.findViewById(R.id.descriptionText), root.findViewById(R.id.subscribeButton))
        }
    }
}
