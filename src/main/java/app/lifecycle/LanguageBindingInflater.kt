/*
 * Builds the language screen's view binding by hand. It inflates one layout without a parent,
 * looks up each required child by ID, and packs the children the screen uses into
 * ActivityLanguageBinding. Some lookups keep no result and only assert that the view exists. Views
 * inside the shimmer layout are looked up under that layout, and the help-us child goes through
 * its own bind call. A missing view aborts inflation with a NullPointerException naming the
 * resource, and a root or shimmer view of another type fails its cast with ClassCastException.
 */
package app.lifecycle

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.Barrier
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityLanguageBinding
import databinding.ActivityHelpUsImproveBindingContents
import app.databinding.ShimmerContainerBinding
import androidx.viewbinding.ViewBindings
import com.example.aiquestion.adsintegration.natives.presentation.ui.AdNativeLargeView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class LanguageBindingInflater : (LayoutInflater) -> ActivityLanguageBinding {
    override fun invoke(inflater: LayoutInflater): ActivityLanguageBinding {
        // With a null parent and attachToRoot false, inflate returns the inflated root itself,
        // unattached, and no parent layout params are generated for it.
        val view = inflater.inflate(
            2131558437,
            null,
            false,
        )
        val englishButton: ImageView =
            ViewBindings.findChildViewById<ImageView?>(view, 2131361913) ?: missingView(
                view,
                2131361913,
            )
        // The result is unused: the call only fails fast when this view is missing from the
        // layout.
        ViewBindings.findChildViewById<Barrier?>(view, 2131361921) ?: missingView(
            view,
            2131361921,
        )

        val shimmerRoot = ViewBindings.findChildViewById<View?>(view, 2131362196) ?: missingView(
            view,
            2131362196,
        )
        // Views inside the included shimmer layout are reported against that layout.
        ViewBindings.findChildViewById<ImageFilterView?>(shimmerRoot, 2131361876) ?: missingView(
            shimmerRoot,
            2131361876,
        )
        ViewBindings.findChildViewById<MaterialTextView?>(shimmerRoot, 2131361877) ?: missingView(
            shimmerRoot,
            2131361877,
        )
        ViewBindings.findChildViewById<MaterialTextView?>(shimmerRoot, 2131361878) ?: missingView(
            shimmerRoot,
            2131361878,
        )
        ViewBindings.findChildViewById<MaterialButton?>(shimmerRoot, 2131361879) ?: missingView(
            shimmerRoot,
            2131361879,
        )
        ViewBindings.findChildViewById<MaterialTextView?>(shimmerRoot, 2131361880) ?: missingView(
            shimmerRoot,
            2131361880,
        )
        val shimmerChild: View =
            ViewBindings.findChildViewById<View?>(shimmerRoot, 2131361881) ?: missingView(shimmerRoot, 2131361881)
        // The cast comes after the child checks, so a missing child is reported before a wrong
        // root type.
        val shimmerLayout: ShimmerFrameLayout = shimmerRoot as ShimmerFrameLayout
        // The same ShimmerFrameLayout fills two constructor slots.
        val shimmerContainer: ShimmerContainerBinding = ShimmerContainerBinding(
            shimmerLayout,
            shimmerChild,
            shimmerLayout,
            1,
        )
        val helpUsView: View =
            ViewBindings.findChildViewById<View?>(view, 2131362197) ?: missingView(view, 2131362197)
        val helpUsContents: ActivityHelpUsImproveBindingContents = ActivityHelpUsImproveBindingContents.bind(helpUsView)
        ViewBindings.findChildViewById<TextView?>(view, 2131362215) ?: missingView(
            view,
            2131362215,
        )
        val languageRectangleBanner: FrameLayout =
            ViewBindings.findChildViewById<FrameLayout?>(view, 2131362221) ?: missingView(
                view,
                2131362221,
            )
        // The inflated root must be a RelativeLayout; it becomes the binding's root.
        val rootLayout: RelativeLayout =
            view as RelativeLayout
        val nativeAdLanguage: AdNativeLargeView =
            ViewBindings.findChildViewById<AdNativeLargeView?>(view, 2131362333) ?: missingView(
                view,
                2131362333,
            )
        val recyclerView: RecyclerView =
            ViewBindings.findChildViewById<RecyclerView?>(view, 2131362436) ?: missingView(
                view,
                2131362436,
            )
        val tickImage: ImageView =
            ViewBindings.findChildViewById<ImageView?>(view, 2131362622) ?: missingView(
                view,
                2131362622,
            )
        ViewBindings.findChildViewById<RelativeLayout?>(view, 2131362630) ?: missingView(
            view,
            2131362630,
        )
        // Only the views kept in locals reach the binding, in this constructor order.
        return ActivityLanguageBinding(
            rootLayout,
            englishButton,
            shimmerContainer,
            helpUsContents,
            languageRectangleBanner,
            nativeAdLanguage,
            recyclerView,
            tickImage,
        )
    }

    /**
     * Returns Nothing, so each elvis branch above yields a non-null view type. If the ID is not a
     * known resource, getResourceName throws Resources.NotFoundException instead.
     */
    private fun missingView(rootView: View, id: Int): Nothing {
        val resourceName: String = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * The class holds no state, so one shared instance can serve every inflation.
     */
    companion object {
        @JvmField
        val INSTANCE = LanguageBindingInflater()
    }
}
