/*
 * Inflates the splash layout and builds an ActivitySplashBinding from it, using the same scheme of
 * nested, ordered lookups by id. `id` holds the id currently being checked and is reported if that
 * check fails. Nine children are required, but only the root, the shimmer include, the native ad
 * view and the last TextView go into the binding. The other five are checked only for presence.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.example.aiquestion.adsintegration.natives.presentation.ui.AdNativeLargeView
import databinding.ActivityHelpUsImproveBindingContents
import databinding.ActivitySplashBinding

object ActivitySplashBindingInflater : (LayoutInflater) -> ActivitySplashBinding {
    override fun invoke(inflater: LayoutInflater): ActivitySplashBinding {
        // Inflated without a parent or attachment, so the returned view has no parent.
        val view = inflater.inflate(2131558445, null, false)
        // id of the view checked last, reported when that view is missing
        var id = 2131361922
        if (ViewBindings.findChildViewById<Barrier>(view, 2131361922) != null) {
            id = 2131362198
            val shimmerView = ViewBindings.findChildViewById<View>(view, 2131362198)
            if (shimmerView != null) {
                // The shimmer child is wrapped with bindShimmer from the help-us-improve contents
                // binding class. Its shimmerViewContainer is the view SplashAdHandler shows and
                // hides.
                val shimmerInclude = ActivityHelpUsImproveBindingContents.bindShimmer(shimmerView)
                id = 2131362255
                if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
                    id = 2131362336
                    // This view is kept as nativeAdSplash, which SplashAdHandler binds the loaded
                    // native ad into.
                    val nativeAdView = ViewBindings.findChildViewById<AdNativeLargeView>(view, id)
                    if (nativeAdView != null) {
                        id = 2131362462
                        // The RelativeLayout, ImageView and the next two TextViews are required to
                        // exist but are not kept.
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362462) != null) {
                            id = 2131362536
                            if (ViewBindings.findChildViewById<ImageView>(view, 2131362536) != null) {
                                id = 2131362601
                                if (ViewBindings.findChildViewById<TextView>(view, 2131362601) != null) {
                                    id = 2131362606
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131362606) != null) {
                                        id = 2131362662
                                        val textView = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (textView != null) {
                                            // The root is cast to ConstraintLayout. A root of any
                                            // other type throws ClassCastException.
                                            return ActivitySplashBinding(
                                                view as ConstraintLayout,
                                                shimmerInclude,
                                                nativeAdView,
                                                textView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        // The message names the id held in `id` when the chain stopped, which is the first missing
        // view in lookup order.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id),
        )
    }
}
