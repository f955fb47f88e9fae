package com.example.aiquestion.presentation.language.ui

import B2.SelectLanguageBinding
import C2.LanguageBackCallback
import F3.LanguageListObserver
import U1.BannerAdPlacement
import V1.BannerAdViewModel
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdView
import g2.NativeAdPlacement
import h2.NativeAdViewModel
import j5.fadeInEffect
import kotlinx.coroutines.launch
import u2.BaseActivity
import v3.LanguageAdapterFactory
import v3.LanguageClickFactory
import v3.LanguageInit
import v3.LanguageSelectedHandler
import v3.LanguageStateFactory
import w3.LanguageAdapter
import x3.LanguageViewModel

class SelectLanguageActivity :
    BaseActivity<SelectLanguageBinding>(SelectLanguageBinding::inflate) {

    private val languageViewModel: LanguageViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LanguageInit(this, 0)
    )

    private val dataViewModel: NativeAdViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LanguageInit(this, 1)
    )

    private val adViewModel: BannerAdViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LanguageInit(this, 2)
    )

    private val sortOrder by lazy(
        LanguageAdapterFactory(this, 0)
    )

    private val showAllLanguages: Boolean by lazy(
        LanguageAdapterFactory(this, 1)
    )

    private val selectionModeEnabled: Boolean by lazy(
        LanguageAdapterFactory(this, 2)
    )

    private var shouldReloadLanguages = true

    private val languageAdapter: LanguageAdapter by lazy(
        LanguageAdapterFactory(this, 3)
    )

    fun refreshLanguages(reverseOrder: Boolean) {
        getLanguageViewModel().loadLanguages(LanguageSelectedHandler(this, reverseOrder))
    }

    fun getLanguageViewModel(): LanguageViewModel = languageViewModel

    fun isSelectionModeActive(): Boolean =
        selectionModeEnabled



    override fun onCreated() {

        getLanguageViewModel().firstList.observe(
            this,
            LanguageListObserver(
                LanguageStateFactory(this, 5),
                4
            )
        )

        dataViewModel.generatorList.observe(
            this,
            LanguageListObserver(
                LanguageStateFactory(this, 6),
                4
            )
        )

        dataViewModel.selectedLanguages.observe(
            this,
            LanguageListObserver(
                LanguageStateFactory(this, 0),
                4
            )
        )

        adViewModel.nativeAdView.observe(
            this,
            LanguageListObserver(
                LanguageStateFactory(this, 1),
                4
            )
        )

        adViewModel.nativeAd.observe(
            this,
            LanguageListObserver(
                LanguageStateFactory(this, 2),
                4
            )
        )

        adViewModel.collapsibleAdView.observe(
            this,
            LanguageListObserver(
                LanguageStateFactory(this, 3),
                4
            )
        )

        // Load ads
        if (!getDiComponent().userPreferences().isPremium() &&
            !getDiComponent().userPreferences().isAdFree()
        ) {
            // The preference defaults to true, so the large native ad is used unless the flag has
            // been explicitly set to false.
            val isLargeNativeAd = getDiComponent().appPreferences().prefs
                .getBoolean("is_large_native_language", true)
            // Only one ad format loads here: either the native ad or the collapsible banner, never
            // both.
            if (isLargeNativeAd) {
                dataViewModel.loadNativeAd(NativeAdPlacement.LANGUAGE)
                binding.nativeAdContainer.fadeInEffect()
            } else {
                adViewModel.loadCollapsibleAd(
                    AdView(this),
                    BannerAdPlacement.LANGUAGE_RECTANGLE
                )
                binding.bannerAdContainer.fadeInEffect()
            }
        }

        // This one-time flag applies the default limit only on the first run. Later runs keep
        // whatever limit is stored.
        if (!getDiComponent().appPreferences().prefs.getBoolean("default_limit_applied", false)) {
            val limit = getDiComponent().appPreferences().defaultLimit()
            // setLimit runs before the flag is written, so an interruption between the two repeats
            // the default assignment next time rather than skipping it.
            getDiComponent().appPreferences().setLimit(limit)

            val editor = getDiComponent().appPreferences().prefs.edit()
            editor.putBoolean("default_limit_applied", true)
            editor.apply()
        }

        with(binding) {
            recyclerView.adapter = languageAdapter
            // The clear icon appears only in selection mode.
            clearIcon.visibility =
                if (isSelectionModeActive()) View.VISIBLE else View.GONE

            buttonS.setOnClickListener(
                LanguageClickFactory(this@SelectLanguageActivity, 0)
            )

            clearIcon.setOnClickListener(
                LanguageClickFactory(this@SelectLanguageActivity, 1)
            )

            buttonS.fadeInEffect()
        }

        when {
            // Branch order matters: showAllLanguages wins over selection mode, and only the final
            // branch triggers an explicit refresh.
            showAllLanguages -> {
                shouldReloadLanguages = false
                getLanguageViewModel().setAllLanguages()
            }

            isSelectionModeActive() -> {
                shouldReloadLanguages = true
                binding.buttonS.fadeInEffect()
                val systemLanguageCode =
                    resources.configuration.locales.get(0).language
                // This uses the first locale's language code, for example "en", from the current
                // configuration.
                getLanguageViewModel()
                    .changeTranslateLanguageState(systemLanguageCode!!)
            }

            else -> {
                shouldReloadLanguages = true
                val systemLanguageCode =
                    resources.configuration.locales.get(0).language
                getLanguageViewModel()
                    .changeTranslateLanguageState(systemLanguageCode!!)
                lifecycleScope.launch {
                    // shouldReloadLanguages is always true at this point, so refreshLanguages gets
                    // reverseOrder = true.
                    refreshLanguages(shouldReloadLanguages)
                }
            }
        }

        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = LanguageBackCallback(25)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The collapsible banner is released only when showAllLanguages is false. This placement
        // is freed even if the native ad was loaded instead.
        if (!showAllLanguages) {
            adViewModel.releaseCollapsibleAd(BannerAdPlacement.LANGUAGE_RECTANGLE)
        }
    }
}
