package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.main.MainBindingInflater
import com.example.aiquestion.R
import com.example.aiquestion.adsintegration.natives.presentation.ui.AdNativeSmallView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Binding of activity_main, built by MainBindingInflater. The main screen's versions name some
 * views differently; those names are the same views: fragmentContainer is fragmentContainerView,
 * bannerAdContainer is adContainer, nativeAdContainer and nativeAdLayout.adFrame are
 * nativeAdSplash.
 */
class MainBinding(
    private val rootView: ConstraintLayout,
    @JvmField val adContainer: FrameLayout,
    @JvmField val bottomNavigation: BottomNavigationView,
    @JvmField val fragmentContainerView: FrameLayout,
    @JvmField val bannerLayout: ActivityHelpUsImproveBindingContents,
    @JvmField val shimmerLayout: ActivityHelpUsImproveBindingContents,
    @JvmField val view: MaterialDivider,
    @JvmField val nativeAdSplash: AdNativeSmallView
) : ViewBinding {
    /**
     * bannerLayout and shimmerLayout are nested bindings with roots of their own.
     */
    override fun getRoot(): View = rootView

    /**
     * Getters, not copies: each alias reads the field it names, so both names give the same view.
     */
    val fragmentContainer: FrameLayout get() = fragmentContainerView
    val bannerAdContainer: FrameLayout get() = adContainer
    val nativeAdContainer: AdNativeSmallView get() = nativeAdSplash
    /**
     * A new wrapper whose adFrame is the nativeAdSplash view.
     */
    val nativeAdLayout: NativeAdLayout = NativeAdLayout(nativeAdSplash)
    /**
     * Looked up at construction; a missing adSpace or floatingAction id throws
     * NullPointerException from !!.
     */
    val adSpace: View = rootView.findViewById<View>(R.id.adSpace)!!
    val floatingAction: ExtendedFloatingActionButton = rootView.findViewById<ExtendedFloatingActionButton>(R.id.floatingAction)!!

    /** The native ad's frame, as the feature version of the screen names it. */
    class NativeAdLayout(@JvmField val adFrame: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainBinding = MainBindingInflater(inflater)
    }
}
