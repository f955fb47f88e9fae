/*
 * Gives the help-us-improve pager typed access to its root, the shimmer loading placeholder, the
 * indicator row and its three indicator images, the banner container, the next button and the
 * ViewPager2.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** Binding of the help-us-improve pager (layout activity_help_us_improve), built by app.binding.ActivityHelpUsImproveBindingInflater. */
class ActivityHelpUsImproveBinding(
    private val rootView: ConstraintLayout,
    @JvmField val loadingLayout: ActivityHelpUsImproveBindingContents,
    @JvmField val llIndicators: LinearLayout,
    @JvmField val bannerContainer: FrameLayout,
    @JvmField val indicatorFirst: ImageView,
    @JvmField val indicatorSecond: ImageView,
    @JvmField val indicatorThird: ImageView,
    @JvmField val nextButton: TextView,
    @JvmField val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): View = rootView
}
