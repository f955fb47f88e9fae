package app.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/** Binding of the native-ad placeholder of the app-language screen: a ShimmerFrameLayout root. */
class ShimmerContainerBinding(
    private val rootView: ShimmerFrameLayout,
    @JvmField val adMedia: View,
    @JvmField val shimmerViewContainer: ShimmerFrameLayout,
    @JvmField val rootType: Int
) : ViewBinding {
    /**
     * Narrowed to ShimmerFrameLayout, so callers get the shimmer root without a cast.
     */
    override fun getRoot(): ShimmerFrameLayout = rootView
}
