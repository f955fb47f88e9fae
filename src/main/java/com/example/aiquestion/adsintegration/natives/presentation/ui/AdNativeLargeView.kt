package com.example.aiquestion.adsintegration.natives.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Hosts a large native ad: bindAd puts the ad's headline in the ad view and registers the ad on it.
 */
class AdNativeLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val adView = NativeAdView(context)
    private val headline = TextView(context)

    init {
        // Asset views must sit inside the NativeAdView for the ad's clicks to register on them.
        adView.addView(headline)
        addView(adView)
    }

    fun bindAd(nativeAd: NativeAd, ctaColor: String, ctaTextColor: String) {
        headline.text = nativeAd.headline
        // The headline view is registered before setNativeAd, so the ad is tied to that view when
        // it is attached.
        adView.headlineView = headline
        adView.setNativeAd(nativeAd)
    }

    /** The language screen's form: the layout ids pick no layout here, the ad is bound as by bindAd. */
    fun populate(nativeAd: NativeAd, smallLayoutId: Any? = null, largeLayoutId: Any? = null) {
        bindAd(nativeAd, "", "")
    }
}
