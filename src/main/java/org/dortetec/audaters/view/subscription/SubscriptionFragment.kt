/*
 * Shows the subscription offer. Creating the view starts the SubscriptionManager connection. The
 * view then observes subscription state and SKU details through SubscriptionObserver, which tells
 * the two apart by the integers 0 and 1. Back presses are taken over by returnToMain, which clears
 * this screen from the back stack and opens the main screen. formatPeriod turns a billing period
 * into a localized label.
 */
package org.dortetec.audaters.view.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.SkuDetails
import databinding.FragmentSubscriptionBinding
import gyshile.weapons.R
import app.ads.SubscriptionManager
import app.subscription.ui.SubscriptionClickListener
import app.subscription.ui.SubscriptionObserver

class SubscriptionFragment : Fragment() {

    companion object {
        private const val INITIAL_VALUE = 0
    }

    lateinit var binding: FragmentSubscriptionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubscriptionBinding.inflate(layoutInflater)
        SubscriptionManager.startConnection()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.run {
            addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                // The callback is registered with viewLifecycleOwner, so it is removed when the
                // view is destroyed.
                override fun handleOnBackPressed() = returnToMain()
            })
        }

        binding.close.setOnClickListener(SubscriptionClickListener(this, 0))

        SubscriptionManager.subscriptionStateLiveData.observe(viewLifecycleOwner, SubscriptionObserver(this, 0))
        SubscriptionManager.skuDetailsLiveData.observe(viewLifecycleOwner, SubscriptionObserver(this, 1))
    }

    /**
     * A plain public field for other classes to read or set; this class never touches it.
     */
    @JvmField
    var skuDetails: SkuDetails? = null

    // The period has the form "P<count><unit>", e.g. "P1M"
    fun formatPeriod(period: String, ignoreSingularNumber: Boolean): String {
        // Strips the leading letter and the unit letter, so "P3M" gives "3". If the middle is not
        // an integer, including for an empty string or "P", the method returns an empty string
        // before last() is reached.
        val countText = period.drop(1).dropLast(1)
        val count = countText.toIntOrNull()
        return if (count != null) {
            // When ignoreSingularNumber is set, a count of 1 gives the bare word. Otherwise the
            // plural resource is used with the count as both quantity and format argument, so
            // "P3W" uses R.plurals.week with 3.
            val isSingular = count == 1 && ignoreSingularNumber
            when (period.last().toString()) {
                "M" -> {
                    if (isSingular) getString(R.string.month)
                    else resources.getQuantityString(R.plurals.month, count, count)
                }
                "W" -> {
                    if (isSingular) getString(R.string.week)
                    else resources.getQuantityString(R.plurals.week, count, count)
                }
                else -> {
                    // Any unit letter other than M or W is formatted as days.
                    if (isSingular) getString(R.string.day)
                    else resources.getQuantityString(R.plurals.day, count, count)
                }
            }
        } else ""
    }

    fun returnToMain() {
        // Guards against calls after the fragment has left its activity.
        if (!isAdded) return

        with(findNavController()) {
            // The pop is inclusive, so this screen is removed too and Back from the main screen
            // does not reopen the offer.
            popBackStack(R.id.subscriptionFragment, true)
            navigate(R.id.mainFragment)
        }
    }
}
