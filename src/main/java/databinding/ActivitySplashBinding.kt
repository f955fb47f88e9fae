package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.adsintegration.natives.presentation.ui.AdNativeLargeView

/** Binding of activity_splash: the root, the shimmer placeholder, the native ad view and the app name. */
class ActivitySplashBinding(
    private val rootView: ConstraintLayout,
    @JvmField val shimmerInclude: ActivityHelpUsImproveBindingContents,
    @JvmField val nativeAdSplash: AdNativeLargeView,
    @JvmField val textView: TextView,
) : ViewBinding {
    /**
     * Returns the layout passed in; shimmerInclude is a nested binding whose own getRoot gives its
     * shimmer view.
     */
    override fun getRoot(): View = rootView
}
