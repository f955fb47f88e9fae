/*
 * Inflates the daily spin layout and keeps its root and eight views as fields, so the spin screen
 * and its CountdownTimer can reach the spin and reward labels directly. inflate finds each view by
 * id and fails at once if any is missing.
 */
package com.example.aiquestion.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R

/** Binding of the daily spin screen (layout activity_spinner) for feature SpinnerActivity. */
class ActivitySpinnerBinding(
    private val rootView: LinearLayout,
    @JvmField val backButton: ImageView,
    @JvmField val spinButton: CardView,
    @JvmField val spinButtonText: TextView,
    @JvmField val rewardButton: CardView,
    @JvmField val rewardButtonText: TextView,
    @JvmField val rewardedAdButton: LinearLayout,
    @JvmField val rewardedAdText: TextView,
    @JvmField val premiumButton: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySpinnerBinding {
            // The layout is inflated with no parent and attachToRoot false, so the caller decides
            // where the root goes. The cast requires the layout's root to be a LinearLayout, or it
            // throws ClassCastException.
            val view = inflater.inflate(R.layout.activity_spinner, null, false) as LinearLayout
            // Each !! throws NullPointerException when its id is absent from the layout, so a
            // broken layout fails here rather than at first use. The arguments follow the
            // constructor's order.
            return ActivitySpinnerBinding(
                view,
                view.findViewById(R.id.backButton)!!,
                view.findViewById(R.id.spinButton)!!,
                view.findViewById(R.id.spinButtonText)!!,
                view.findViewById(R.id.rewardButton)!!,
                view.findViewById(R.id.rewardButtonText)!!,
                view.findViewById(R.id.rewardedAdButton)!!,
                view.findViewById(R.id.rewardedAdText)!!,
                view.findViewById(R.id.premiumButton)!!
            )
        }
    }
}
