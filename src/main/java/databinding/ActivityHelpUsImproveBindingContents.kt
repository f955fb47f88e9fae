package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Binding of a loading placeholder whose root is a ShimmerFrameLayout (help-us screen, splash,
 * main screen banner and native placeholders). rootType tells which include it was bound from:
 * 0 bind, 1 bindShimmer, 2 the main screen's native placeholder.
 */
class ActivityHelpUsImproveBindingContents(
    private val rootView: ShimmerFrameLayout,
    @JvmField val shimmerViewContainer: ShimmerFrameLayout,
    @JvmField val rootType: Int
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Root and shimmerViewContainer are one view; anything but a ShimmerFrameLayout throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ActivityHelpUsImproveBindingContents =
            ActivityHelpUsImproveBindingContents(view as ShimmerFrameLayout, view, 0)

        /**
         * Differs from bind only in rootType, 1, marking the include it came from.
         */
        @JvmStatic
        fun bindShimmer(view: View): ActivityHelpUsImproveBindingContents =
            ActivityHelpUsImproveBindingContents(view as ShimmerFrameLayout, view, 1)
    }
}
