/*
 * Custom FrameLayout that inflates its own layout during construction, then fills the contained
 * native ad view from a NativeAd on demand. setNativeAd registers each asset view with the
 * NativeAdView, copies the ad's assets and the caller's colours into them, and hands the ad over
 * last. clearView hides the advertiser and call-to-action views. Both public methods depend on the
 * binding that init sets.
 */
package com.example.aiquestion.adsintegration.natives.presentation.ui

import databinding.AdNativeMediumViewBinding

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.example.aiquestion.R

import com.google.android.gms.ads.nativead.NativeAd

class AdNativeMediumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initView from init, so it is set before any public method can run.
     */
    private lateinit var binding: AdNativeMediumViewBinding

    init {
        initView()
    }

    private fun initView() {
        // Inflated with attachToRoot false and then added by hand, so the binding wraps the
        // inflated root view.
        val view = LayoutInflater.from(context).inflate(R.layout.ad_native_medium_view, this, false)
        addView(view)
        binding = AdNativeMediumViewBinding.bind(view)
    }

    fun clearView() {
        binding.advertiser.visibility = View.GONE
        binding.callToAction.visibility = View.GONE
    }

    fun setNativeAd(nativeAd: NativeAd, bgColor: String, textColor: String) {
        binding.advertiser.visibility = View.VISIBLE
        binding.callToAction.visibility = View.VISIBLE

        val adView = binding.nativeAdView
        adView.mediaView = binding.media
        adView.headlineView = binding.headline
        adView.bodyView = binding.body
        adView.starRatingView = binding.starRating
        adView.callToActionView = binding.callToAction

        binding.headline.text = nativeAd.headline
        binding.body.text = nativeAd.body
        binding.starRating.rating = nativeAd.starRating?.toFloat() ?: 0f
        binding.callToAction.text = nativeAd.callToAction
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example "red!", so both colour arguments must be valid colour strings.
        binding.callToAction.setBackgroundColor(Color.parseColor(bgColor))
        binding.callToAction.setTextColor(ColorStateList.valueOf(Color.parseColor(textColor)))
        binding.media.mediaContent = nativeAd.mediaContent

        binding.starRating.visibility = if (nativeAd.starRating != null) View.VISIBLE else View.GONE
        // Overrides the VISIBLE set at the top, so a null or empty call to action stays hidden.
        binding.callToAction.visibility = if (!nativeAd.callToAction.isNullOrEmpty()) View.VISIBLE else View.GONE

        visibility = View.VISIBLE
        // Comes after every asset view is registered and filled, so the ad view gets its final
        // content.
        adView.setNativeAd(nativeAd)
    }
}
