/*
 * Gives the app-language screen typed access to its views. These include a nested shimmer binding,
 * the help-us contents and a large native ad view, all passed in ready-made; nothing is looked up
 * here.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.adsintegration.natives.presentation.ui.AdNativeLargeView
import databinding.ActivityHelpUsImproveBindingContents

/** Binding of the app-language screen (layout activity_language), built by app.lifecycle.LanguageBindingInflater. */
class ActivityLanguageBinding(
    private val rootView: RelativeLayout,
    @JvmField val englishButton: ImageView,
    @JvmField val shimmerContainer: ShimmerContainerBinding,
    @JvmField val helpUsContents: ActivityHelpUsImproveBindingContents,
    @JvmField val languageRectangleBanner: FrameLayout,
    @JvmField val nativeAdLanguage: AdNativeLargeView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val tickImage: ImageView
) : ViewBinding {
    /**
     * Narrows the return type to RelativeLayout, so callers get the root without a cast.
     */
    override fun getRoot(): RelativeLayout = rootView
}
