/*
 * Runs the splash screen's ad step: loading an app-open ad and then showing either that ad or a
 * splash interstitial. Loading only starts a background setup job on this view model. Both show
 * methods first move showState to ShowingAdState. Each then passes a SplashAdFinished bound to
 * this view model and the activity, either to the ad callbacks or to proceed() directly. The
 * app-open path checks premium status and activity liveness before it shows anything.
 */
package app.splash;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import adcallback.AppOpenContentCallback;
import splashflow.SplashAdFinished;

import app.ads.AppOpenManager;

import billing.ShowingAdState;
import app.billing.UiStateDefaults;

import app.inapp.BackgroundSetupCoroutine;

import ads.interstitial.InterstitialAdManager;

import loadmode.LoadMode;

import loadstate.InitialLoadState;

import model.AdType;

import prefs.PreferenceStorage;

import app.remoteconfig.RemoteConfigRepository;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class SplashViewModel extends ViewModel {
    public final AppOpenManager appOpenManager;
    public final InterstitialAdManager adsManager;
    public final RemoteConfigRepository remoteConfigRepository;
    /**
     * Same object as loadingState, so state emits the load progress.
     */
    public final MutableStateFlow<Object> state;
    public final MutableStateFlow<Object> loadingState;
    public final MutableStateFlow<Object> showState;
    /**
     * Same object as showState; both names expose the one flow holding the showing state.
     */
    public final MutableStateFlow<Object> showStateFlow;

    public SplashViewModel(AppOpenManager appOpenAdManager, InterstitialAdManager interstitialAdManager, RemoteConfigRepository remoteConfigRepository) {
        this.appOpenManager = appOpenAdManager;
        this.adsManager = interstitialAdManager;
        this.remoteConfigRepository = remoteConfigRepository;
        // Load state starts at InitialLoadState until the background job updates it.
        this.loadingState = StateFlowKt.MutableStateFlow(InitialLoadState.INSTANCE);
        this.state = this.loadingState;
        this.showState = StateFlowKt.MutableStateFlow(UiStateDefaults.INSTANCE);
        this.showStateFlow = this.showState;
    }

    public final void loadAppOpenAd() {
        // This comparison always holds, so the remote-config fetch always runs.
        if (LoadMode.INSTANCE.equals(LoadMode.INSTANCE)) {
            // The job gets code 3 and a reference to this view model.
            new BackgroundSetupCoroutine(3, this).run();
        }
    }

    public final void showAppOpenAd(Activity activity) {
        // The showing state is set before any branch, so each outcome must end in splash.proceed() or an
        // ad callback to leave it.
        this.showState.setValue(ShowingAdState.INSTANCE);
        SplashAdFinished splash = new SplashAdFinished(this, activity);
        AppOpenManager manager = this.appOpenManager;
        PreferenceStorage premiumStatus = manager.premiumStatus;
        // A user counts as premium when either subscribed or purchased is true.
        boolean premiumUser = premiumStatus.isSubscribed() || premiumStatus.isPurchased();
        // Every path below either shows the ad or calls proceed(), so the splash never ends up
        // waiting on a missing ad.
        if (manager.appOpenAd != null) {
            if (premiumUser) {
                Log.e("AdsInformation", "splash -> showAppOpen: Premium user");
                if (manager.appOpenAd != null) {
                    Log.d("AdsInformation", "splash -> Destroying loaded appOpen ad due to Premium user");
                    // Clearing the manager's reference keeps a premium user from being shown this
                    // ad later.
                    manager.appOpenAd = null;
                }
                splash.proceed();
            } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                Log.d("AdsInformation", "splash -> showAppOpen: showing ad");
                AppOpenAd appOpenAd = manager.appOpenAd;
                if (appOpenAd != null) {
                    // The content callback is attached before show(), so dismissal or failure of
                    // the ad reaches SplashAdFinished.
                    appOpenAd.setFullScreenContentCallback(new AppOpenContentCallback(splash, manager));
                }
                AppOpenAd loadedAd = manager.appOpenAd;
                if (loadedAd != null) {
                    loadedAd.show(activity);
                }
            } else {
                Log.e("AdsInformation", "splash -> showAppOpen: activity is finishing or destroyed");
                splash.proceed();
            }
        } else {
            Log.e("AdsInformation", "splash -> showAppOpen: AppOpen is not loaded yet");
            splash.proceed();
        }
    }

    /**
     * Shows the interstitial for AdType.SPLASH, and the manager gets the same SplashAdFinished to
     * continue once the ad ends.
     */
    public final void showAd(Activity activity) {
        this.showState.setValue(ShowingAdState.INSTANCE);
        this.adsManager.showInterstitialAd(activity, AdType.SPLASH, new SplashAdFinished(this, activity));
    }
}
