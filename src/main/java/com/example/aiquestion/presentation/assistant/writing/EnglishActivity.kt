/*
 * Lets the user choose between writing a new text and improving an existing one. For users who are
 * neither premium nor ad-free, it can put an interstitial ad in front of the next screen.
 * onCreated gives the back, generate and enhance buttons their click listeners. showInterstitialAd
 * bumps a stored counter and then either starts an ad load or goes straight to
 * navigateToNextScreen, which reads generatorMode to pick the activity. generatorMode therefore
 * has to hold the wanted mode before showInterstitialAd runs.
 */
package com.example.aiquestion.presentation.assistant.writing

import listeners.EnglishClickHandler
import android.content.Intent
import app.billing.LoadingAdDialogFragment
import app.english.EnglishAdLoadCallback
import app.english.EnglishBindingInflater
import base.BaseActivity
import com.example.aiquestion.MainApplication
import com.example.aiquestion.feature.text.generator.TextGeneratorActivity
import com.example.aiquestion.presentation.text.enhancer.TextEnhancerActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import databinding.EnglishBinding
import di.providers.ProviderLambda
import listeners.ActionClickListener

class EnglishActivity :
    BaseActivity<EnglishBinding>(EnglishBindingInflater) {
    /**
     * false opens TextEnhancerActivity and true opens TextGeneratorActivity; nothing in this class
     * assigns it.
     */
    var generatorMode: Boolean = false

    private val interstitialAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderLambda(1, this))

    fun showInterstitialAd() {
        if (!diComponent.preferences().isPremium() && !diComponent.preferences().isAdFree()) {
            val preferences = diComponent.remoteConfig()
            // The default of 1 makes the first stored value 2: the first use stores 2 and shows
            // the ad, the second stores 3 and skips it, and the third stores 4 and shows it again.
            val counter = preferences.prefs.getInt(KEY_WRITING_ASSISTANCE_INTERSTITIAL_COUNTER, 1) + 1
            val editor = preferences.prefs.edit()
            editor.putInt(KEY_WRITING_ASSISTANCE_INTERSTITIAL_COUNTER, counter)
            editor.apply()

            // The interstitial is shown on every second use
            if (diComponent.remoteConfig().prefs.getInt(KEY_WRITING_ASSISTANCE_INTERSTITIAL_COUNTER, 1) % 2 == 0) {
                if (!diComponent.preferences().isPremium() && !diComponent.preferences().isAdFree() && !supportFragmentManager.isStateSaved) {
                    val fragmentManager = supportFragmentManager
                    // Showing a DialogFragment after the state is saved throws
                    // IllegalStateException, so in that case only the dialog is skipped and the ad
                    // load still goes ahead.
                    if (!fragmentManager.isStateSaved) {
                        LoadingAdDialogFragment().show(fragmentManager, "LoadingAdDialog")
                    }
                }
                // The flag is raised before loading starts, and this branch never calls
                // navigateToNextScreen itself; the load result is handed to EnglishAdLoadCallback.
                MainApplication.isInterstitialShowing = true
                InterstitialAd.load(
                    this,
                    diComponent.remoteConfig().writingAssistantInterAdId,
                    AdRequest.Builder().build(),
                    EnglishAdLoadCallback(this),
                )
            } else {
                navigateToNextScreen()
            }
        } else {
            // Premium and ad-free users go straight on, and their counter is never touched.
            navigateToNextScreen()
        }
    }

    fun navigateToNextScreen() {
        val intent = if (generatorMode) Intent(this, TextGeneratorActivity::class.java) else Intent(this, TextEnhancerActivity::class.java)
        startActivity(intent)
    }

    override fun onCreated() {
        binding.backButton.setOnClickListener(
            ActionClickListener(1, EnglishClickHandler(this, 2))
        )
        binding.generateButton.setOnClickListener(
            ActionClickListener(1, EnglishClickHandler(this, 0))
        )
        binding.enhanceButton.setOnClickListener(
            ActionClickListener(1, EnglishClickHandler(this, 1))
        )
    }

    companion object {
        private const val KEY_WRITING_ASSISTANCE_INTERSTITIAL_COUNTER = "writing_assistance_interstitial_ad_counter"
    }
}
