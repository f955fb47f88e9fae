/*
 * Handles the ad results for MainActivity's screen, picking its branch by the type fixed when the
 * handler is made. Type 0 draws a loaded native ad into nativeAdSplash, using colors from the
 * activity's ad config, then swaps the loading shimmer for the ad. Type 1 hides both and marks the
 * activity's ad as ready. Type 2 only shows the shimmer. Any other type places a banner result, or
 * hides the banner container when there is none. Every branch ends with the placeholder shimmer it
 * touches hidden, except type 2.
 */
package app.main

import adhelpers.AdViewVisibilityUtils
import adhelpers.BannerAdLoader
import banner.BannerAdResult

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import com.example.aiquestion.feature.main.MainActivity
import com.google.android.gms.ads.nativead.NativeAd

// Ad callbacks of MainActivity, selected by type
class MainAdsHandler(
    val activity: MainActivity,
    val type: Int
) : (Any?) -> Unit {
    /**
     * The argument is untyped, and each branch casts it to what its type expects, so a handler
     * made with the wrong type fails at the cast.
     */
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                // A non-null cast: a null or non-NativeAd argument throws here, before any view
                // has been changed.
                val nativeAd = it as NativeAd
                activity.isAdReady = false
                // Render the native ad
                val adBackgroundColor = activity.diComponent.adConfig().ctaBackgroundColor()
                // Both config values are strings for Color.parseColor, which throws
                // IllegalArgumentException on text it cannot read, such as an empty string.
                val adTextColor = activity.diComponent.adConfig().ctaTextColor()

                with(activity.binding.nativeAdSplash) {
                    binding.apply {
                        // Reapply visibility and properties
                        adContainer.visibility = View.VISIBLE
                        adCallToAction.visibility = View.VISIBLE

                        // Set views in the native ad
                        adView.iconView = adAppIcon
                        // The asset views are registered on adView before setNativeAd is called at
                        // the end, so the native ad view knows which child shows each asset.
                        adView.headlineView = adHeadline
                        adView.bodyView = adBody
                        adView.callToActionView = adCallToAction

                        // Assign ad content
                        adHeadline.text = nativeAd.headline
                        adBody.text = nativeAd.body
                        adCallToAction.text = nativeAd.callToAction

                        // Apply colors to the call-to-action button
                        adCallToAction.setTextColor(
                            ColorStateList.valueOf(Color.parseColor(adTextColor))
                        )
                        adCallToAction.setBackgroundColor(
                            Color.parseColor(adBackgroundColor)
                        )

                        // Set the ad icon
                        adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
                        // When the ad has no icon, nativeAd.icon?.drawable is null, so the image
                        // is cleared and the icon view collapses with GONE.
                        adAppIcon.visibility = if (nativeAd.icon?.drawable != null) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // This replaces the VISIBLE set above: a null or "" call to action hides
                        // the button, and any other text leaves it shown.
                        adCallToAction.visibility = if (nativeAd.callToAction.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        // Apply the native ad to the view
                        this@with.visibility = View.VISIBLE
                        // setNativeAd comes after all assets and visibilities are set, so the ad
                        // is bound to a fully filled view.
                        adView.setNativeAd(nativeAd)
                    }
                }
                // Show the container
                with(activity.binding.nativeAdSplash) { AdViewVisibilityUtils.show(this) }
                // Once the ad is drawn, its shimmer placeholder is hidden while the ad container
                // is shown.
                with(activity.binding.shimmerLayout.shimmerViewContainer) { AdViewVisibilityUtils.hide(this) }


            }
            1 -> {
                // Unlike type 0, this branch sets isAdReady to true and shows no ad; both the
                // native container and its shimmer end up hidden.
                activity.isAdReady = true
                // Hide the ad container and shimmer effect
                with(activity.binding.nativeAdSplash) { AdViewVisibilityUtils.hide(this) }
                with(activity.binding.shimmerLayout.shimmerViewContainer) { AdViewVisibilityUtils.hide(this) }
            }
            2 -> {
                // Only the native shimmer is shown here; ad views and flags are left as they are.
                with(activity.binding.shimmerLayout.shimmerViewContainer) { AdViewVisibilityUtils.show(this) }
            }
            else -> {
                // A nullable cast, so null is allowed and picks the hide path below; a non-null
                // value of another class throws.
                val bannerAdResult = it as BannerAdResult?
                if (bannerAdResult != null) {
                    BannerAdLoader.load(activity.binding.adContainer, bannerAdResult.adView)
                    // The banner is attached first and its container is shown only after the 500
                    // delay, while the shimmer below is hidden at once.
                    AdViewVisibilityUtils.showDelayed(activity.binding.adContainer, 500)
                    activity.isFirstLaunch = false
                } else {
                    // With no banner, isFirstLaunch is set to true; a placed banner sets it to
                    // false.
                    activity.isFirstLaunch = true
                    AdViewVisibilityUtils.hide(activity.binding.adContainer)
                }
                // The banner shimmer is hidden on both paths, whether or not a banner arrived.
                with(activity.binding.bannerLayout.shimmerViewContainer) {
                    AdViewVisibilityUtils.hide(this)
                }
            }
        }
    }
}
