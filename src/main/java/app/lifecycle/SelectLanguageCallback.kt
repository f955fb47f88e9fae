/*
 * Routes the language screen's callbacks through one class. The variant fixed at construction
 * selects a branch of invoke, which updates the screen's views, view models or adapter from the
 * passed value. Variants 0 to 6 have their own branches, and any other variant treats the value as
 * a language list. Every branch returns Unit.
 */
package app.lifecycle

import app.language.LanguageData
import app.language.adapter.LanguageItem
import app.util.AdViewUtils
import app.util.AdViewVisibilityUtils
import android.util.Log
import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Callbacks of [SelectLanguageActivity]; [variant] picks which one this instance runs.
 */
class SelectLanguageCallback(
    val activity: SelectLanguageActivity,
    val variant: Int,
) : (Any?) -> Any? {
    /**
     * The value's type depends on the variant: NativeAd for 1, AdView for 3, String for 6, and a
     * List of LanguageData for unmatched variants. Variants 0, 2, 4 and 5 ignore it. A mismatched
     * type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                this.activity.bannerViewModel.clear()
                this.activity.finish()
                return Unit
            }
            1 -> {
                val it = value as NativeAd
                val nativeAdView = this.activity.binding.nativeAdLanguage
                nativeAdView.populate(nativeAd = it)
                AdViewVisibilityUtils.show(nativeAdView)
                AdViewVisibilityUtils.hide(this.activity.binding.shimmerContainer.shimmerViewContainer)
                AdViewVisibilityUtils.show(this.activity.binding.tickImage)
                return Unit
            }
            2 -> {
                AdViewVisibilityUtils.hide(this.activity.binding.nativeAdLanguage)
                AdViewVisibilityUtils.hide(this.activity.binding.shimmerContainer.shimmerViewContainer)
                AdViewVisibilityUtils.show(this.activity.binding.tickImage)
                return Unit
            }
            3 -> {
                val adView = value as AdView
                AdViewUtils.attach(this.activity.binding.languageRectangleBanner, adView)
                // Variants 3 to 5 use the help-us layout's shimmer, while 1 and 2 use the screen's
                // own shimmer container.
                AdViewVisibilityUtils.hide(this.activity.binding.helpUsContents.shimmerViewContainer)
                AdViewVisibilityUtils.show(this.activity.binding.tickImage)
                return Unit
            }
            4 -> {
                val it = this.activity.binding.languageRectangleBanner
                AdViewVisibilityUtils.hide(it)
                AdViewVisibilityUtils.hide(this.activity.binding.helpUsContents.shimmerViewContainer)
                AdViewVisibilityUtils.show(this.activity.binding.tickImage)
                return Unit
            }
            5 -> {
                val it = this.activity.binding.languageRectangleBanner
                // Unlike 4, this empties the banner and shows the shimmer again without touching
                // the tick.
                it.removeAllViews()
                AdViewVisibilityUtils.show(this.activity.binding.helpUsContents.shimmerViewContainer)
                return Unit
            }
            6 -> {
                val it = value as String
                this.activity.languageViewModel.selectLanguage(langName = it)
                this.activity.isLanguagePicked = true
                return Unit
            }
        }
        // This cast is unchecked: only the list type is checked here, and each element is cast to
        // LanguageData as the map visits it.
        val list = value as List<LanguageData>
        val languageList = list.map { language: LanguageData ->
            LanguageItem(item = language)
        }
        Log.d("SelectLanguageActivity", "setupObservers: $languageList")
        this.activity.adapter.value.submitList(languageList)
        return Unit
    }
}
