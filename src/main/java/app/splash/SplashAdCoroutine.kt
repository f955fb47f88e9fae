/*
 * Starts loading the splash ad for the activity after a fixed wait. A remote-config flag chooses
 * between an interstitial and an app-open ad, and the loader's state is set to LoadingState before
 * either load starts. The app-open path runs a fixed sequence of checks and reports through
 * AppOpenResultCallback.notifyResult, except when a load is already in flight. Only a non-zero tag
 * does any work.
 */
package app.splash

import adcallbacks.AppOpenResultCallback
import adloading.AppOpenLoadCallback
import android.util.Log
import com.example.aiquestion.presentation.splash.SplashActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import model.AdType
import model.LoaderCallback
import placements.AppOpenPlacement
import splashmodel.LoadingState

class SplashAdCoroutine(val tag: Int, val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope)
    {
        // Tag 1 loads a splash ad (the view model's IO block of tag 0 is reached by nothing and
        // was cut).
        if(tag!=0)
        {

            // delay is cancellable, so cancelling the scope within these 1500 ms stops the
            // coroutine before any load starts.
            delay(1500)

            // This defaults to true when the key is absent, so the interstitial path runs unless
            // remote config sets it to false.
            val isInterSplashEnabled =
                activity.diComponent.remoteConfig().prefs.getBoolean("admob_splash_interstitial_app_open_control", true)
            if (isInterSplashEnabled) {
                Log.d("BaseActivityLogs", "loadInterOrAppOpen: Triggering interstitial load")
                val loader = activity.adLoader
                loader.state.value = LoadingState
                // LoaderCallback takes the loader so the interstitial result can be reported back
                // to it.
                loader.interstitialManager.loadInterstitialAd(AdType.SPLASH, LoaderCallback(25, loader))
            } else {
                Log.d("BaseActivityLogs", "loadInterOrAppOpen: Triggering app open load")
                val loader = activity.adLoader
                loader.state.value = LoadingState
                val appOpenManager = loader.appOpenManager
                val callback = AppOpenResultCallback(23, loader)
                val premiumStatus = appOpenManager.premiumStatus
                val preferences = appOpenManager.remoteConfig.prefs
                when (AppOpenPlacement.SPLASH) {
                    AppOpenPlacement.SPLASH -> {
                        // A missing key yields an empty string here, which the empty-id check
                        // below turns into a false result.
                        val adUnitId = preferences.getString("admob_splash_app_open_ad_unit", "").toString()
                        val isInterControl = preferences.getBoolean("admob_splash_interstitial_app_open_control", true)
                        val context = appOpenManager.context
                        val isPremium = premiumStatus.isSubscribed() || premiumStatus.isPurchased()
                        val isConnected = appOpenManager.connectivity.isConnected()
                        // The checks run in a fixed order, and the first match wins. For example,
                        // a premium user with no network gets the premium branch, and only one
                        // false result is reported.
                        if (appOpenManager.appOpenAd != null) {
                            Log.i("AdsInformation", "splash" + " -> loadAppOpen: Already loaded")
                            AppOpenResultCallback.notifyResult(callback, true)
                        } else if (appOpenManager.isLoadingAd) {
                            // No result is notified on this branch, so the callback passed here is
                            // never called.
                            Log.d("AdsInformation", "splash" + " -> loadAppOpen: Ad is already loading...")
                        } else if (isPremium) {
                            Log.e("AdsInformation", "splash" + " -> loadAppOpen: Premium user")
                            AppOpenResultCallback.notifyResult(callback, false)
                        } else if (isInterControl) {
                            Log.e("AdsInformation", "splash" + " -> loadAppOpen: Remote config is off")
                            AppOpenResultCallback.notifyResult(callback, false)
                        } else if (!isConnected) {
                            Log.e("AdsInformation", "splash" + " -> loadAppOpen: Internet is not connected")
                            AppOpenResultCallback.notifyResult(callback, false)
                        } else if (adUnitId.trim().length == 0) {
                            Log.e("AdsInformation", "splash" + " -> loadAppOpen: Ad id is empty")
                            AppOpenResultCallback.notifyResult(callback, false)
                        } else {
                            Log.d("AdsInformation", "splash" + " -> loadAppOpen: Requesting admob server for ad...")
                            // The flag is set before the request so that a second call during the
                            // request hits the already-loading branch.
                            appOpenManager.isLoadingAd = true
                            val request = AdRequest.Builder().build()
                            // The trimmed id is sent, matching the one that passed the empty
                            // check.
                            AppOpenAd.load(context, adUnitId.trim(), request, AppOpenLoadCallback(appOpenManager, callback))
                        }
                    }
                }
            }
        }
    }

}
