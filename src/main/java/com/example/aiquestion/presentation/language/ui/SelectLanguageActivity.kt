package com.example.aiquestion.presentation.language.ui

import callbacks.LanguageBackCallback
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityLanguageBinding
import app.language.adapter.LanguageAdapter
import app.lifecycle.LanguageAppliedCallback
import app.lifecycle.LanguageBindingInflater
import app.lifecycle.LanguageClickListener
import app.lifecycle.LanguageScreenSupplier
import app.lifecycle.ObserverAdapter
import app.lifecycle.SelectLanguageCallback
import app.lifecycle.ViewModelSupplier
import app.util.AdViewVisibilityUtils
import base.BaseActivity
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.launch
import placement.AdPlacement
import quiz.AppLanguageViewModel
import rewards.BannerAdViewModel
import tier.Tier

/**
 * The app-language screen: on the first run (from splash) and from settings (extra isFromSetting).
 * A row tap selects a language; Apply saves it and, on the first run, routes on to onboarding.
 */
class SelectLanguageActivity :
    BaseActivity<ActivityLanguageBinding>(LanguageBindingInflater.INSTANCE) {

    val languageViewModel: AppLanguageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelSupplier(this, 0)() as AppLanguageViewModel
    }

    /** The onboarding ad view model; Apply requests the help-us ad through it on the first run. */
    @JvmField
    val adsViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, ViewModelSupplier(this, 1))

    val bannerViewModel: BannerAdViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelSupplier(this, 2)() as BannerAdViewModel
    }

    /** The loading dialog shown while Apply waits for the help-us ad. */
    @JvmField
    val loadingDialog: Lazy<Any> = lazy(LanguageScreenSupplier(this, 0))

    /** Whether this is the first run (launch state FIRST). */
    @JvmField
    val isFirstRun: Lazy<Any> = lazy(LanguageScreenSupplier(this, 1))

    /** Remote flags is_onboarding_enable, is_full_native_onboarding, is_in_app_after_language_enable. */
    @JvmField
    val isOnboardingEnabled: Lazy<Any> = lazy(LanguageScreenSupplier(this, 2))

    @JvmField
    val isFullNativeOnboarding: Lazy<Any> = lazy(LanguageScreenSupplier(this, 3))

    @JvmField
    val isInAppAfterLanguage: Lazy<Any> = lazy(LanguageScreenSupplier(this, 4))

    private val fromSetting: Lazy<Any> = lazy(LanguageScreenSupplier(this, 5))

    @JvmField
    val adapter: Lazy<LanguageAdapter> = lazy { LanguageScreenSupplier(this, 6)() as LanguageAdapter }

    /** Set once a language row has been tapped; Apply is refused until then. */
    @JvmField
    var isLanguagePicked = false

    /** Opened from settings: Apply confirms and closes. */
    fun isDefaultFlow(): Boolean = fromSetting.value as Boolean

    fun applyLanguageSelection(isHelpImprove: Boolean) {
        languageViewModel.applySelectedLanguage(LanguageAppliedCallback(this, isHelpImprove))
    }

    fun refreshLanguages() {
        val systemLanguageCode = resources.configuration.locales.get(0).language
        languageViewModel.setSystemLanguage(systemLanguageCode)
        languageViewModel.loadLanguages(systemLanguageCode)
    }

    override fun onCreated() {
        // Read before anything is applied: applying the language moves the launch state on.
        isFirstRun.value

        languageViewModel.firstList.observe(
            this,
            ObserverAdapter(
                SelectLanguageCallback(this, 7),
                4
            )
        )

        bannerViewModel.nativeAdLoaded.observe(
            this,
            ObserverAdapter(
                SelectLanguageCallback(this, 1),
                4
            )
        )

        bannerViewModel.nativeAdFailed.observe(
            this,
            ObserverAdapter(
                SelectLanguageCallback(this, 2),
                4
            )
        )

        bannerViewModel.collapsibleAdView.observe(
            this,
            ObserverAdapter(
                SelectLanguageCallback(this, 3),
                4
            )
        )

        bannerViewModel.failed.observe(
            this,
            ObserverAdapter(
                SelectLanguageCallback(this, 4),
                4
            )
        )

        bannerViewModel.loading.observe(
            this,
            ObserverAdapter(
                SelectLanguageCallback(this, 5),
                4
            )
        )

        // Load ads
        if (!diComponent.preferences().isPremium() &&
            !diComponent.preferences().isAdFree()
        ) {
            // The preference defaults to true, so the large native ad is used unless the flag has
            // been explicitly set to false.
            val isLargeNativeAd = diComponent.remoteConfig().prefs
                .getBoolean("is_large_native_language", true)
            // Only one ad format loads here: either the native ad or the collapsible banner, never
            // both.
            if (isLargeNativeAd) {
                bannerViewModel.loadNativeAd(Tier.LANGUAGE)
                AdViewVisibilityUtils.fadeIn(binding.nativeAdLanguage, 300L)
            } else {
                bannerViewModel.loadCollapsibleAd(
                    AdView(this),
                    AdPlacement.LANGUAGE_RECTANGLE
                )
                AdViewVisibilityUtils.fadeIn(binding.languageRectangleBanner, 300L)
            }
        }

        // This one-time flag applies the default limit only on the first run. Later runs keep
        // whatever limit is stored.
        if (!diComponent.remoteConfig().prefs.getBoolean("default_limit_applied", false)) {
            val limit = diComponent.remoteConfig().attemptLimit
            // setLimit runs before the flag is written, so an interruption between the two repeats
            // the default assignment next time rather than skipping it.
            diComponent.remoteConfig().setAttemptCounter(limit)

            val editor = diComponent.remoteConfig().prefs.edit()
            editor.putBoolean("default_limit_applied", true)
            editor.apply()
        }

        with(binding) {
            recyclerView.adapter = adapter.value
            // The close icon appears only when the screen was opened from settings.
            englishButton.visibility =
                if (isDefaultFlow()) View.VISIBLE else View.GONE

            tickImage.setOnClickListener(
                LanguageClickListener(this@SelectLanguageActivity, 0)
            )

            englishButton.setOnClickListener(
                LanguageClickListener(this@SelectLanguageActivity, 1)
            )

            AdViewVisibilityUtils.fadeIn(tickImage, 300L)
        }

        lifecycleScope.launch {
            refreshLanguages()
        }

        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = LanguageBackCallback(25)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The collapsible banner placement is freed even if the native ad was loaded instead.
        bannerViewModel.releaseCollapsibleAd(AdPlacement.LANGUAGE_RECTANGLE)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
