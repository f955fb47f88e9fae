/*
 * Gives paywall B typed access to its root and eleven views: the close, continue and restore
 * controls, the privacy and terms texts, three plan rows and three price labels (weekly, monthly,
 * yearly).
 */
package com.example.aiquestion.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Binding of activity_in_app (paywall B), built by app.inapp.InAppBindingInflater. */
class ActivityInAppBinding(
    private val rootView: ConstraintLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val privacyText: TextView,
    @JvmField val continueButton: MaterialButton,
    @JvmField val restoreText: TextView,
    @JvmField val firstPlanLayout: RelativeLayout,
    @JvmField val secondPlanLayout: RelativeLayout,
    @JvmField val highlightedPlanLayout: RelativeLayout,
    @JvmField val termsText: TextView,
    @JvmField val weeklyPriceText: TextView,
    @JvmField val monthlyPriceText: TextView,
    @JvmField val yearlyPriceText: TextView
) : ViewBinding {
    /**
     * Returns the root ConstraintLayout that was given first to the constructor.
     */
    override fun getRoot(): View = rootView
}
