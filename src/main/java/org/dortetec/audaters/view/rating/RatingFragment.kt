/*
 * Shows a rating dialog whose star bar starts empty and whose two text views hand clicks to
 * RatingClickListener. The listener gets the fragment and an integer: 1 for the give-rating text
 * and 0 for the rate text. The binding is filled in onCreateView, so onViewCreated can use it.
 */
package org.dortetec.audaters.view.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import databinding.FragmentRatingBinding
import rating.RatingClickListener

class RatingFragment : DialogFragment() {

    companion object {
        private const val INITIAL_VALUE = 0
    }

    lateinit var binding: FragmentRatingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentRatingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        with(binding) {
            ratingBar.rating = 0f

            // The integer is the only thing that differs between the two listeners.
            textViewGiveRating.setOnClickListener(RatingClickListener(this@RatingFragment, 1))

            textViewRate.setOnClickListener(RatingClickListener(this@RatingFragment, 0))
        }
    }
}
