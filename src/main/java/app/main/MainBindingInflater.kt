/*
 * Builds MainBinding by inflating activity_main by hand and checking its child views in a fixed
 * order. The order is adContainer, barrier5, bottomNavigation, fragmentContainerView,
 * banner_layout, shimmer_view_container with six views inside it, then view and nativeAdSplash.
 * The first missing id ends the build with a NullPointerException that names it, and no binding is
 * returned. banner_layout is bound through ActivityHelpUsImproveBindingContents.bind. The shimmer
 * container gets its own ActivityHelpUsImproveBindingContents only after its six children are
 * confirmed. The two sub-bindings, the root and the other found views, except barrier5, are passed
 * to MainBinding.
 */
package app.main

import com.example.aiquestion.R
import databinding.ActivityHelpUsImproveBindingContents
import databinding.MainBinding
import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout

import com.example.aiquestion.adsintegration.natives.presentation.ui.AdNativeSmallView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView

/**
 * As a stateless object that implements the function type, one shared instance serves as the
 * inflate function wherever a (LayoutInflater) -> MainBinding is wanted.
 */
object MainBindingInflater : (LayoutInflater) -> MainBinding {
    override fun invoke(inflater: LayoutInflater): MainBinding {
        // Inflated with no parent and not attached, so the caller must still place the returned
        // root, for example with setContentView.
        val rootView = inflater.inflate(R.layout.activity_main, null, false)
        // Inside run, this is the inflated root, so each top-level lookup searches its
        // descendants; the return below leaves invoke directly.
        return rootView.run {
            val adContainer = ViewBindings.findChildViewById<View>(this, R.id.adContainer) as FrameLayout?
            if (adContainer != null) {
                // barrier5 is required but only checked; it is not among the values passed to
                // MainBinding.
                val barrierBottom = ViewBindings.findChildViewById<View>(this, R.id.barrier5) as Barrier?
                if (barrierBottom != null) {
                    val bottomNavigation =
                        ViewBindings.findChildViewById<View>(this, R.id.bottomNavigation) as BottomNavigationView?
                    if (bottomNavigation != null) {
                        val fragmentContainerView =
                            ViewBindings.findChildViewById<View>(this, R.id.fragmentContainerView) as FrameLayout?
                        if (fragmentContainerView != null) {
                            // let runs bind only when banner_layout exists; otherwise bannerLayout
                            // stays null and the check below throws.
                            val bannerLayout =
                                ViewBindings.findChildViewById<View>(this, R.id.banner_layout)
                                    ?.let { rootView ->
                                        ActivityHelpUsImproveBindingContents.bind(rootView)
                                    }
                            if (bannerLayout != null) {
                                // shimmer_view_container is looked up from the main root, but the
                                // six checks inside with search only that container's own
                                // children.
                                val shimmerLayout = ViewBindings.findChildViewById<View>(this, R.id.shimmer_view_container)?.let { shimmerRootView ->
                                    with(shimmerRootView) {
                                        // The six children here are only checked for presence;
                                        // none of them is passed to the binding built below.
                                        val adImgAppLogo = ViewBindings.findChildViewById<View>(this, R.id.adImgAppLogo) as ImageFilterView?
                                        if (adImgAppLogo != null) {
                                            val adImgSecondLogo = ViewBindings.findChildViewById<View>(this, R.id.adImgSecondLogo) as ImageFilterView?
                                            if (adImgSecondLogo != null) {
                                                val adAppName = ViewBindings.findChildViewById<View>(this, R.id.adAppName) as MaterialTextView?
                                                if (adAppName != null) {
                                                    val adCallToAction = ViewBindings.findChildViewById<View>(this, R.id.adCallToAction) as MaterialButton?
                                                    if (adCallToAction != null) {
                                                        val adPrimaryText = ViewBindings.findChildViewById<View>(this, R.id.adPrimaryText) as MaterialTextView?
                                                        if (adPrimaryText != null) {
                                                            val barrier = ViewBindings.findChildViewById<View>(this, R.id.barrier2) as Barrier?
                                                            if (barrier != null) {
                                                                // return@with ends only the with block, and its
                                                                // value becomes the let result held in
                                                                // shimmerLayout. The container itself is passed
                                                                // twice. Both casts throw ClassCastException, not
                                                                // the missing-view error, if the container is not a
                                                                // ShimmerFrameLayout.
                                                                return@with ActivityHelpUsImproveBindingContents(this as ShimmerFrameLayout, this as ShimmerFrameLayout, 2)
                                                            } else {
                                                                // These throws leave invoke at once, so a gap inside
                                                                // the shimmer container is reported before view and
                                                                // nativeAdSplash are checked.
                                                                throw NullPointerException("Missing required view with ID: ".plus(shimmerRootView.resources.getResourceName(R.id.barrier2)))
                                                            }
                                                        } else {
                                                            throw NullPointerException("Missing required view with ID: ".plus(shimmerRootView.resources.getResourceName(R.id.adPrimaryText)))
                                                        }
                                                    } else {
                                                        throw NullPointerException("Missing required view with ID: ".plus(shimmerRootView.resources.getResourceName(R.id.adCallToAction)))
                                                    }
                                                } else                                                     {
                                                    throw NullPointerException("Missing required view with ID: ".plus(shimmerRootView.resources.getResourceName(R.id.adAppName)))
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: ".plus(shimmerRootView.resources.getResourceName(R.id.adImgSecondLogo)))
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ".plus(shimmerRootView.resources.getResourceName(R.id.adImgAppLogo)))
                                        }
                                     }

                                }
                                // shimmerLayout is null only when shimmer_view_container itself is
                                // missing, because the inner path either returns a binding or
                                // throws.
                                if (shimmerLayout != null) {
                                    // The view found under the id view must be a MaterialDivider;
                                    // any other class throws at the cast.
                                    val view = ViewBindings.findChildViewById<View>(this, R.id.view) as MaterialDivider?
                                    if (view != null) {
                                        val nativeAdSplash =
                                            ViewBindings.findChildViewById<View>(this, R.id.nativeAdSplash) as AdNativeSmallView?
                                        if (nativeAdSplash != null) {
                                            // The root cast assumes activity_main has a
                                            // ConstraintLayout at its top. The argument order must
                                            // match MainBinding's constructor, and barrierBottom
                                            // is left out.
                                            return MainBinding(
                                                (this as ConstraintLayout),
                                                adContainer,
                                                bottomNavigation, fragmentContainerView,
                                                bannerLayout,  shimmerLayout, view,
                                                nativeAdSplash
                                            )
                                        } else {
                                            // From here outward, each else reports the check of
                                            // the matching if above, so the deepest else belongs
                                            // to the last view checked.
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    rootView.resources.getResourceName(
                                                        R.id.nativeAdSplash
                                                    )
                                                )
                                            )
                                        }
                                     } else {
                                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.view)))
                                    }
                                } else {
                                    // This message names the shimmer container; a missing child
                                    // inside it is reported by the inner throws instead.
                                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.shimmer_view_container)))
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        rootView.resources.getResourceName(
                                            R.id.banner_layout
                                        )
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    rootView.resources.getResourceName(
                                        R.id.fragmentContainerView
                                    )
                                )
                            )
                        }

                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.bottomNavigation)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.barrier5)))
                }
            } else {
                // adContainer is checked first, so its absence is reported even when later views
                // are missing too.
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.adContainer)))
            }
        }
    }

}
