/*
 * Hosts the bottom navigation and its fragment container, and shows a native ad or a collapsible
 * banner to users who are neither subscribed nor lifetime buyers. onCreated picks the ad kind by
 * whether remote config supplies a native ad unit id. It then clears the first-time flag, shows a
 * ScanFragment and routes the home and history tabs through openTabFragment. Other items go to
 * MainNavigationListener. Back closes the whole task via finishAffinity, and onDestroy releases
 * the main-tier native ad.
 */
package com.example.aiquestion.feature.main

import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import rewards.BannerAdViewModel
import base.BaseActivity
import base.BaseFragment
import com.example.aiquestion.MainApplication
import com.example.aiquestion.R
import com.google.android.gms.ads.AdView
import databinding.MainBinding
import android.app.Dialog
import ads.interstitial.InterstitialAdManager
import app.main.MainLaunchCoroutine
import app.ui.StateViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.core.component.get
import ui.binding.RootViewBinding
import app.home.ScanFragment
import app.ui.adapters.MainNavigationListener
import kotlinx.coroutines.launch
import placement.AdPlacement
import tier.Tier
import app.util.AdViewVisibilityUtils
import util.firebaseAnalyticsLogEvent

class MainActivity : BaseActivity<MainBinding>(MainBinding::inflate) {
    var isFirstLaunch: Boolean = false
    /**
     * Records that the native frame was shown, so a later false from loaded hides it only if it
     * had actually been shown.
     */
    var isAdReady: Boolean = false
    /**
     * Held as a Lazy object rather than delegated, so callers read navLazy.value; the
     * StateViewModel is built on first access with the interstitial manager from diComponent.
     */
    val navLazy = lazy(LazyThreadSafetyMode.NONE) {
        StateViewModel(diComponent.get<InterstitialAdManager>())
    }
    val adLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BannerAdViewModel()
    }
    /**
     * True when remote config gives a non-empty native ad unit id; the value is computed once and
     * then reused.
     */
    val showNativeAd  by lazy { diComponent.remoteConfig().nativeAdUnitId().isNotEmpty() }
    /**
     * The dialog cannot be dismissed by the user and is built only on the first read of
     * loadingDialogLazy.value.
     */
    val loadingDialogLazy: Lazy<Dialog> = lazy {
        MaterialAlertDialogBuilder(this).setView(RootViewBinding.inflate(layoutInflater).rootView).setCancelable(false).create()
    }

    companion object Update {

        const val DEFAULT_INDEX = 0

        /**
         * MainApplication.openGeneratorTab is a one-shot request: it is cleared here, so only the first call
         * after it is set opens the history tab.
         */
        fun updateNavSelection(activity: MainActivity) {
            val activityBinding = activity.binding
            if (MainApplication.openGeneratorTab) {
                MainApplication.openGeneratorTab = false
                // Setting selectedItemId runs the item-selected listener registered in onCreated,
                // which shows the matching tab's fragment.
                activityBinding.bottomNavigation.selectedItemId = R.id.menu_history
            } else {
                activityBinding.bottomNavigation.selectedItemId = R.id.menu_home
            }
            activityBinding.bottomNavigation.visibility = android.view.View.VISIBLE
        }
    }


    /**
     * Skips the transaction when the container already holds a fragment of the same class and tag,
     * so reselecting a tab does not rebuild it. With an empty container the comparison fails and
     * the fragment is placed. allowStateLoss stops a commit made after onSaveInstanceState from
     * throwing.
     */
    fun showFragment(fragment: BaseFragment<*>) {
        val currentFragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)
        if (currentFragment?.javaClass == fragment.javaClass && currentFragment?.tag == fragment.tag) {
            Log.d("FragmentCheck", "Same fragment, not reloading.")
            return
        }
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(binding.fragmentContainer.id, fragment)
        }
    }

    fun openTabFragment(fragment: BaseFragment<*>, screenName: String) {
        // The event is logged on every call, for example "MainScreen-Button-Clicked-Home", even
        // when showFragment then skips the swap.
        firebaseAnalyticsLogEvent("MainScreen-Button-Clicked-$screenName")
        showFragment(fragment)
    }

    override fun onCreated() {
        // Paying users get both the ad container and its reserved space hidden, and no ad is
        // requested.
        if (diComponent.preferences().isSubscribed() || diComponent.preferences().isLifetimePurchased()) {
            AdViewVisibilityUtils.hide(binding.adContainer)
            AdViewVisibilityUtils.hide(binding.adSpace)
        }else{
            if (showNativeAd) {
                // The native ad loads on the shared nativeAds instance for Tier.MAIN, and the
                // frame is shown after a 300 ms delay.
                diComponent.nativeAds.value.loadNativeAd(Tier.MAIN)
                if (diComponent.remoteConfig().nativeAdUnitId().isNotEmpty()) {
                    AdViewVisibilityUtils.showDelayed(binding.nativeAdLayout.adFrame, 300L)
                }
                diComponent.nativeAds.value.loading.observe(this) { visible ->
                    if (visible) {
                        AdViewVisibilityUtils.showDelayed(binding.nativeAdLayout.adFrame, 300L)
                    } else AdViewVisibilityUtils.hide(binding.nativeAdLayout.adFrame)
                }
                diComponent.nativeAds.value.loaded.observe(this) { isReady ->
                    if (isReady) {
                        AdViewVisibilityUtils.show(binding.nativeAdLayout.adFrame)
                        isAdReady = true
                    } else {
                        if (isAdReady) {
                            AdViewVisibilityUtils.hide(binding.nativeAdLayout.adFrame)
                            isAdReady = false
                        }
                    }
                }
                // A failed load hides the native frame; a false value from failed leaves it as it
                // is.
                diComponent.nativeAds.value.failed.observe(this) { isReady ->
                    if (isReady) {
                        AdViewVisibilityUtils.hide(binding.nativeAdLayout.adFrame)
                    }
                }
            }else{
                // Banner path: the collapsible banner is requested, and adContainer visibility
                // follows only adLazy.loading.
                AdView(this).apply {
                    adLazy.loadBanner(this, AdPlacement.MAIN_COLLAPSIBLE)
                }
                adLazy.loading.observe(this) { isLoading ->
                    if (isLoading) {
                        AdViewVisibilityUtils.show(binding.adContainer)
                    } else AdViewVisibilityUtils.hide(binding.adContainer)
                }
            }

        }


        // The isFirstTime flag is cleared on every create, not only the first one.
        val pref = diComponent.preferences().sharedPreferences.edit()
        pref.putBoolean("isFirstTime", false)
        pref.apply()
        // The initial ScanFragment is shown before the listener exists, so no analytics event is
        // logged for it.
        showFragment(ScanFragment())
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_home -> {
                    openTabFragment(
                        ScanFragment(),
                        "Home"
                    )
                }

                // Both tabs show a ScanFragment with no tag, so showFragment treats switching
                // between them as the same fragment and keeps the current one.
                R.id.menu_history -> {
                    openTabFragment(
                        ScanFragment(),
                        "History"
                    )
                }

                else -> return@setOnItemSelectedListener MainNavigationListener(this).onNavigationItemSelected(item)
            }
            // Returning true marks home or history as the selected item; other items take the
            // result from MainNavigationListener.
            true
        }
        // The ad state of the screen: its first (idle) value shows the bottom navigation.
        lifecycleScope.launch { MainLaunchCoroutine(this@MainActivity, 1)(this) }
        lifecycleScope.launch {
            // Selecting menu_blog fires the listener above, and since it is neither home nor
            // history, the item goes to MainNavigationListener.
            if (intent.getBooleanExtra("openBlogFragment", false)) {
                binding.bottomNavigation.selectedItemId = R.id.menu_blog
            }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // finishAffinity closes this activity and every activity below it in the same
                // task, so back leaves the app.
                finishAffinity()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Tier.MAIN native ad held by the shared nativeAds instance when this screen
        // is destroyed.
        diComponent.nativeAds.value.destroyNativeAd(Tier.MAIN)
    }

}
