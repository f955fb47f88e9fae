/*
 * A function object whose mode is fixed at construction and picks one of two reactions to each
 * LiveData value. Both branches read the fragment's binding, and mode 0 also reads diComponent.
 * They rely on the fragment's view existing, and observing through viewLifecycleOwner provides
 * that. Mode 0 fills the full-screen ad layout from the value and then swaps the shimmer
 * placeholder for the ad and the next button. Mode 1 ignores the value.
 */
package helpus

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import app.util.hide
import app.util.show
import com.example.aiquestion.presentation.helpUs.HelpUsImproveActivity
import com.google.android.gms.ads.nativead.NativeAd

/** Observer callbacks of HelpUsImproveFragment: mode 0 shows the loaded native ad,
 * any other mode hides the ad views and moves the activity to its next page. */
class ImproveAdHandler(
    private val fragment: HelpUsImproveFragment,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null or non-NativeAd value makes this cast throw, so adLiveData must carry
                // only ads.
                val ad = value as NativeAd
                with(fragment) {
                    val adView = binding.nativeAdInterMediateFull
                    val bgColor = diComponent.remoteConfig().nativeCtaColor
                    val textColor = diComponent.remoteConfig().nativeCtaTextColor
                    val adBinding = adView.binding
                    adBinding.adLoading.visibility = View.GONE
                    adBinding.adContainer.visibility = View.VISIBLE

                    // Re-apply the layout constraints with a transition.
                    val constraintLayout = adBinding.constraintLayout
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    // A vertical bias of 1.0 pushes the constrained view to the bottom end of its
                    // vertical range.
                    constraintSet.setVerticalBias(2131361873, 1.0f)
                    // This must be called before applyTo so the constraint change is animated;
                    // null selects the default transition.
                    TransitionManager.beginDelayedTransition(constraintLayout, null)
                    constraintSet.applyTo(constraintLayout)

                    adBinding.adCallToAction.visibility = View.VISIBLE
                    // The asset views are registered before setNativeAd at the end, so the ad view
                    // knows which views show which assets.
                    adBinding.nativeAdView.mediaView = adBinding.adMedia
                    adBinding.nativeAdView.iconView = adBinding.adAppIcon
                    adBinding.nativeAdView.headlineView = adBinding.adHeadline
                    adBinding.nativeAdView.bodyView = adBinding.adBody
                    adBinding.nativeAdView.callToActionView = adBinding.adCallToAction
                    adBinding.adHeadline.text = ad.headline
                    adBinding.adBody.text = ad.body
                    adBinding.adCallToAction.text = ad.callToAction
                    // The remote config colours are parsed as colour strings, for example
                    // "#FF0000"; a value parseColor cannot read throws here.
                    adBinding.adCallToAction.backgroundTintList = ColorStateList.valueOf(Color.parseColor(bgColor))
                    adBinding.adCallToAction.setTextColor(ColorStateList.valueOf(Color.parseColor(textColor)))
                    adBinding.adAppIcon.setImageDrawable(ad.icon?.drawable)
                    // When the ad has no icon drawable, the icon view is removed instead of left
                    // blank.
                    adBinding.adAppIcon.visibility = if (ad.icon?.drawable != null) View.VISIBLE else View.GONE
                    val callToAction = ad.callToAction
                    // A null or empty call-to-action text hides the button set visible above.
                    adBinding.adCallToAction.visibility =
                        if (!callToAction.isNullOrEmpty()) View.VISIBLE else View.GONE
                    adView.visibility = View.VISIBLE
                    adBinding.nativeAdView.setNativeAd(ad)

                    binding.nativeAdInterMediateFull.show()
                    binding.shimmerContainer.shimmerViewContainer.hide()
                    binding.btnNextClose.show()
                }
            }
            else -> {
                with(fragment) {
                    binding.nativeAdInterMediateFull.hide()
                    binding.shimmerContainer.shimmerViewContainer.hide()
                    (activity as? HelpUsImproveActivity)?.goToNextPage()
                }
            }
        }
    }
}
