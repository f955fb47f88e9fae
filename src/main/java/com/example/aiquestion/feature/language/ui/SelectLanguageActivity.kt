/*
 * Lets the user choose an app language from a list, and shows an ad only to users with neither a
 * subscription nor a lifetime purchase. Launch extras set the mode. MULTI_SELECT clears every
 * selection and leaves applying gated until a pick. ApplyDefaultIntent shows the English button,
 * makes applying open MainActivity and lets back finish. Otherwise applying finishes the screen
 * and back is swallowed. AppLanguageViewModel holds the list as LiveData feeding the adapter,
 * while the two ad view models drive the visibility of the native and rectangle containers.
 */
package com.example.aiquestion.feature.language.ui

import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import rewards.BannerAdViewModel
import base.BaseActivity
import com.example.aiquestion.feature.main.MainActivity
import com.google.android.gms.ads.AdView
import app.databinding.ActivityLanguageBinding
import app.lifecycle.LanguageBindingInflater
import kotlinx.coroutines.launch
import languageadapter.FragmentLanguageAdapter
import app.language.LanguageData
import quiz.AppLanguageViewModel
import app.ads.banner.TierNativeAdViewModel
import placement.AdPlacement
import tier.Tier
import app.util.AdViewVisibilityUtils

class SelectLanguageActivity : BaseActivity<ActivityLanguageBinding>(LanguageBindingInflater.INSTANCE) {
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { AppLanguageViewModel(diComponent.preferences()) }
    val adsViewModel by lazy(LazyThreadSafetyMode.NONE) { TierNativeAdViewModel() }
    val bannerViewModel by lazy(LazyThreadSafetyMode.NONE) { BannerAdViewModel() }

    val fragmentLazy by lazy { BannerFragment() }
    val bindingLazy by lazy {
        LanguageBindingInflater.INSTANCE(layoutInflater)
    }
    val listLazy by lazy { mutableListOf<LanguageData>() }
    val languageAdapterLazy by lazy {
        FragmentLanguageAdapter()
    }
    /**
     * Both extras read false when absent, which selects the plain single-select mode.
     */
    val isMultiSelect by lazy { intent.getBooleanExtra("MULTI_SELECT", false) }
    val isDefaultFlowLazy by lazy { intent.getBooleanExtra("ApplyDefaultIntent", false) }


    /**
     * Gate for the tick image: only while this is true does tapping it apply the selection.
     */
    var isLimited: Boolean = true
    // Picking a language lifts the limit on applying it.
    val adapter by lazy { FragmentLanguageAdapter { viewModel.selectLanguage(it.name); isLimited = true } }
    /**
     * Applies the chosen language through the view model; its callback either starts MainActivity
     * without finishing this screen (default flow) or closes this screen.
     */
    fun applyLanguageSelection(isDefaultFlow: Boolean) {
        viewModel.applySelectedLanguage {
            if (isDefaultFlow) {
                val intent = Intent(this@SelectLanguageActivity, MainActivity::class.java)
                startActivity(intent)
            } else {
                finish()
            }
        }
    }

    override fun onCreated() {
        // Every list the view model emits replaces the adapter's items, including the list
        // assigned directly in multi-select mode below.
        viewModel.languages.observe(this) { languages ->
            adapter.submitList(languages)
        }
        // adsViewModel.loading toggles the native container, while adsViewModel.loaded toggles the
        // rectangle banner container.
        adsViewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                AdViewVisibilityUtils.show(binding.nativeAdLanguage)
            } else {
                AdViewVisibilityUtils.hide(binding.nativeAdLanguage)
            }
        }
        adsViewModel.loaded.observe(this) { isLoading ->
            if (isLoading) {
                AdViewVisibilityUtils.show(binding.languageRectangleBanner)
            } else {
                AdViewVisibilityUtils.hide(binding.languageRectangleBanner)
            }
        }
        bannerViewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                AdViewVisibilityUtils.show(binding.nativeAdLanguage)
            } else {
                AdViewVisibilityUtils.hide(binding.nativeAdLanguage)
            }
        }
        bannerViewModel.loaded.observe(this) { isLoading ->
            if (isLoading) {
                AdViewVisibilityUtils.show(binding.nativeAdLanguage)
            } else {
                AdViewVisibilityUtils.hide(binding.nativeAdLanguage)
            }
        }
        // Unlike the other observers, failed works inverted: true hides the native container and
        // false shows it.
        bannerViewModel.failed.observe(this) { isLoading ->
            if (isLoading) {
                AdViewVisibilityUtils.hide(binding.nativeAdLanguage)
            } else {
                AdViewVisibilityUtils.show(binding.nativeAdLanguage)
            }
        }

        // Ads load only on a fresh create and only for users without a subscription or lifetime
        // purchase. The remote key is_large_native_language, which defaults to true, picks the
        // native ad over the rectangle banner.
        if (!isChangingConfigurations && !isChangingConfigurations &&
            !diComponent.preferences().isSubscribed() &&
            !diComponent.preferences().isLifetimePurchased()
        ) {
            if (diComponent.remoteConfig().prefs.getBoolean("is_large_native_language", true)) {
                adsViewModel.loadNativeAd(Tier.LANGUAGE)
                AdViewVisibilityUtils.show(binding.nativeAdLanguage)
            } else {
                // A new AdView is built in place and handed to loadBanner with the language
                // rectangle placement.
                AdView(this).apply {
                    Log.i("Testing Banner Language", "loadBanner: ")
                    bannerViewModel.loadBanner(
                        this, AdPlacement.LANGUAGE_RECTANGLE
                    )
                }
                AdViewVisibilityUtils.show(binding.languageRectangleBanner)
            }
        }
        // One-time seeding: on the first pass the attempt counter is set to the remote
        // attemptLimit, then default_limit_applied is stored, so later launches leave the counter
        // as it stands.
        if (!diComponent.remoteConfig().prefs.getBoolean("default_limit_applied", false)) {
            val localCount = diComponent.remoteConfig().attemptLimit
            diComponent.remoteConfig().setAttemptCounter(localCount)
            val prefs = diComponent.remoteConfig().prefs.edit()
            prefs.putBoolean("default_limit_applied", true).apply()
        }

        binding.recyclerView.adapter = adapter
        // The English shortcut button appears only in the default flow.
        binding.englishButton.isVisible = isDefaultFlowLazy

        binding.tickImage.setOnClickListener {
            // Only the apply button checks isLimited; the next icon applies regardless. isLimited
            // is set below, and again once a language is picked.
            if (isLimited) applyLanguageSelection(isDefaultFlowLazy)
        }
        binding.englishButton.setOnClickListener {
            applyLanguageSelection(isDefaultFlowLazy)
        }



        // The tick is shown in every mode, but tapping it does nothing while isLimited is false.
        AdViewVisibilityUtils.show(binding.tickImage)
        if (isMultiSelect) {
            isLimited = false
            // Multi-select lists every language from the source with none marked selected,
            // bypassing loadLanguages.
            val allLanguages = viewModel.repo.source.allLanguages().map { it.copy(isSelected = false) }

            viewModel.languages.value = allLanguages
        } else {
            if (isDefaultFlowLazy) {
                isLimited = true
                AdViewVisibilityUtils.show(binding.tickImage)
                // The language code of the first configured locale, for example "en", is what
                // loadLanguages receives.
                val currentLang = resources.configuration.locales[0].language
                viewModel.loadLanguages(currentLang)
            } else {
                isLimited = true
                val currentLang = resources.configuration.locales[0].language
                viewModel.loadLanguages(currentLang)
                lifecycleScope.launch {
                }

            }
        }

        Log.d("SelectLanguageActivity", "onCreated: Language")
        // In the default flow back simply finishes. Otherwise the empty callback consumes every
        // back press, so back cannot leave this screen.
        if (isDefaultFlowLazy) {
            onBackPressedDispatcher.addCallback(this) {
                finish()
            }
        } else {
            onBackPressedDispatcher.addCallback(this) {
            }
        }
    }

    /**
     * On a locale change the view model records the new system language and the list is reloaded
     * for it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val lang = newConfig.locales[0].language
        viewModel.setSystemLanguage(lang)
        viewModel.loadLanguages(lang)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
