/*
 * Reacts to splash native-ad events according to tag. Tag 0 binds the delivered NativeAd into the
 * splash view, using CTA colours from remote config, then shows the ad, hides the shimmer and
 * moves on. Tag 1 hides both and moves on, and any other tag only shows the shimmer. Every branch
 * casts activity.binding to ActivitySplashBinding, so the binding must be that type before any
 * call.
 */
package app.splash

import com.example.aiquestion.presentation.splash.SplashActivity
import com.google.android.gms.ads.nativead.NativeAd
import databinding.ActivitySplashBinding
import app.util.AdViewVisibilityUtils

class SplashAdHandler(val activity: SplashActivity, val tag: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(tag){
            0->{
                // A null value makes the `!!` below throw NullPointerException, and a value of
                // another type throws ClassCastException here.
                val ad = (value as NativeAd?)

                (activity.binding as ActivitySplashBinding).nativeAdSplash.bindAd(
                    ad!!,
                    activity.diComponent.remoteConfig().getNativeCtaColor(),
                    activity.diComponent.remoteConfig().getNativeCtaTextColor()
                )
                // The ad is shown and the shimmer hidden before navigateNext runs.
                AdViewVisibilityUtils.show((activity.binding as ActivitySplashBinding).nativeAdSplash)
                AdViewVisibilityUtils.hide((activity.binding as ActivitySplashBinding).shimmerInclude.shimmerViewContainer)
                SplashActivity.navigateNext(activity)
            }
            1->{
                AdViewVisibilityUtils.hide((activity.binding as ActivitySplashBinding).nativeAdSplash)
                AdViewVisibilityUtils.hide((activity.binding as ActivitySplashBinding).shimmerInclude.shimmerViewContainer)
                SplashActivity.navigateNext(activity)
            }
            else->{
                // This branch does not navigate, so it leaves the splash screen showing the
                // shimmer placeholder.
                AdViewVisibilityUtils.show((activity.binding as ActivitySplashBinding).shimmerInclude.shimmerViewContainer)
            }
        }
    }
}
