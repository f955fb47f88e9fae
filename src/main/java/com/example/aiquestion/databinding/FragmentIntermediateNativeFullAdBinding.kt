/*
 * Inflates the full-screen native ad page of the help-us-improve flow and holds its root, the ad
 * view, the shimmer placeholder and the next/close text.
 */
package com.example.aiquestion.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R
import databinding.ActivityHelpUsImproveBindingContents
import helpus.FullNativeAdView

/** Binding of the help-us-improve native-ad page (layout fragment_intermediate_native_full_ad). */
class FragmentIntermediateNativeFullAdBinding(
    private val rootView: ConstraintLayout,
    @JvmField val nativeAdInterMediateFull: FullNativeAdView,
    @JvmField val shimmerContainer: ActivityHelpUsImproveBindingContents,
    @JvmField val btnNextClose: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentIntermediateNativeFullAdBinding {
            val view = inflater.inflate(R.layout.fragment_intermediate_native_full_ad, null, false) as ConstraintLayout
            // The shimmerContainer view is wrapped through
            // ActivityHelpUsImproveBindingContents.bind, so it must be a ShimmerFrameLayout and
            // gets rootType 0. The other views are found directly, and any missing id throws.
            return FragmentIntermediateNativeFullAdBinding(
                view,
                view.findViewById(R.id.nativeAdInterMediateFull)!!,
                ActivityHelpUsImproveBindingContents.bind(view.findViewById(R.id.shimmerContainer)!!),
                view.findViewById(R.id.btnNextClose)!!
            )
        }
    }
}
