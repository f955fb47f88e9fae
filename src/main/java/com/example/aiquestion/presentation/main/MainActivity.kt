/*
 * Hosts the main screen: one fragment container switched by the bottom navigation, plus an
 * optional collapsible banner. onCreated loads the banner only for users who are neither premium
 * nor ad-free, and records that the first run is over. It then shows ScanFragment, installs the
 * navigation and back handlers, and finally selects a tab. The tab is chosen by the one-shot
 * MainApplication.openGeneratorTab flag.
 */
package com.example.aiquestion.presentation.main

import callbacks.BannerLoadingCallback
import databinding.MainBinding
import callbacks.BackPressedCallback
import rewards.BannerAdViewModel
import placement.AdPlacement
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.aiquestion.MainApplication
import com.example.aiquestion.R
import com.google.android.gms.ads.AdView
import app.home.ScanFragment
import app.util.hide
import util.AnalyticsLogger.logEvent
import kotlinx.coroutines.launch
import base.BaseActivity
import base.BaseFragment

class MainActivity :
    BaseActivity<MainBinding>(MainBinding::inflate) {


    private val navigationHelper by lazy(LazyThreadSafetyMode.NONE, MainInit<NavigationListener>(this, 1))
    private val adLoader: BannerAdViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainInit(this, 0))
    private var isFirstLaunch = true
    private val backPressedHandler by lazy(MainBackPressedFactory(this, 0))

    fun showFragment(fragment: BaseFragment<*>) {
        val fm = supportFragmentManager
        val currentFragment = fm.findFragmentById(binding.fragmentContainer.id)

        // Bundle does not override equals, so arguments only match when both are null or are the
        // same object. Two argument-less fragments of one class count as the same, and the tap is
        // ignored.
        if (currentFragment?.javaClass == fragment.javaClass &&
            currentFragment?.arguments == fragment.arguments
        ) {
            Log.d("FragmentCheck", "Same fragment, not reloading.")
            return
        }

        // commitAllowingStateLoss lets the swap run even after state is saved; the transaction may
        // then be lost if the activity is recreated.
        fm.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commitAllowingStateLoss()
    }

    fun navigateWithAnalytics(fragment: BaseFragment<*>, screenName: String) {
        // The event is logged even when showFragment then skips an identical fragment.
        logEvent(this, "MainScreen-Button-Clicked-$screenName")
        showFragment(fragment)
    }

    override fun onCreated() {


        if (!diComponent.preferences()
                .isPremium() && !diComponent.preferences().isAdFree()
        ) {
            val adView = AdView(this)
            adLoader.loadCollapsibleAd(
                adView,
                AdPlacement.MAIN_COLLAPSIBLE
            )
            adLoader.loading.observe(this) { BannerLoadingCallback(27, this)(it) }

        } else {
            binding.adContainer.hide()
        }

        // This runs on every creation of the activity, not only the first.
        val editor = diComponent.preferences().sharedPreferences.edit()
        editor.putBoolean("isFirstTime", false)
        editor.apply()

        showFragment(ScanFragment())
        binding.bottomNavigation.setOnItemSelectedListener(
            NavigationListener(
                10,
                this
            )
        )

        // The item listener is set above first, so setting selectedItemId here goes through it
        // like a user tap.
        lifecycleScope.launch {
            updateBottomNavSelection(this@MainActivity)
        }
        onBackPressedDispatcher.addCallback(
            this,
            BackPressedCallback(5, this),
        )
    }

    companion object {
        fun updateBottomNavSelection(activity: MainActivity) {
            if (MainApplication.openGeneratorTab) {
                // The flag is cleared before selecting, so the generator tab is forced only once
                // per request; later calls fall back to home.
                MainApplication.openGeneratorTab = false
                activity.binding.bottomNavigation.selectedItemId = R.id.generator
            } else {
                activity.binding.bottomNavigation.selectedItemId = R.id.home
            }
            activity.binding.bottomNavigation.visibility = View.VISIBLE
        }
    }
}
