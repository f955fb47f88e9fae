package app.splash;

import P8.z_2;

import S8.V_2;
import S8.f0_2;

import adcallback.AppOpenContentCallback;

import appopen.AppOpenAdManager;

import billing.ShowingAdState;
import app.billing.UiStateDefaults;

import app.inapp.BackgroundSetupCoroutine;

import ads.interstitial.InterstitialAdManager;

import loadmode.LoadMode;

import loadstate.InitialLoadState;

import placement.AdPlacement;

import premium.PremiumStatus;

import app.remoteconfig.RemoteConfigRepository;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class SplashViewModel extends ViewModel {
    public final AppOpenAdManager appOpenManager;
    public final InterstitialAdManager adsManager;
    public final RemoteConfigRepository preferences;
    public final f0_2 state;
    public final f0_2 loadingState;
    public final f0_2 showState;
    public final f0_2 showStateFlow;

    public SplashViewModel(AppOpenAdManager appOpenAdManager, InterstitialAdManager interstitialAdManager, RemoteConfigRepository remoteConfigRepository) {
        this.appOpenManager = appOpenAdManager;
        this.adsManager = interstitialAdManager;
        this.preferences = remoteConfigRepository;
        // The public state fields alias the same flows as the mutable ones, so collectors see
        // every update.
        this.loadingState = V_2.b(InitialLoadState.INSTANCE);
        this.state = this.loadingState;
        this.showState = V_2.b(UiStateDefaults.INSTANCE);
        this.showStateFlow = this.showState;
    }

    public final void loadAppOpenAd() {
        // This comparison always holds, so the background load is always launched.
        if (LoadMode.INSTANCE.equals(LoadMode.INSTANCE)) {
            z_2.v(ViewModelKt.getViewModelScope(this), null, null, new BackgroundSetupCoroutine(this, null, 3), 3);
        }
    }

    public final void showAppOpenAd(Activity activity) {
        // The showing state is set before any branch, so each outcome must end in splash.z() or an
        // ad callback to leave it.
        this.showState.h(null, ShowingAdState.INSTANCE);
        l1.c_2 splash = new l1.c_2(this, activity, 19, false);
        AppOpenAdManager manager = this.appOpenManager;
        PremiumStatus premiumStatus = manager.premiumStatus;
        // A subscription or a one-time purchase each count as premium.
        boolean premiumUser = premiumStatus.hasSubscription() || premiumStatus.hasPurchase();
        if (manager.appOpenAd != null) {
            if (premiumUser) {
                Log.e("AdsInformation", "splash -> showAppOpen: Premium user");
                if (manager.appOpenAd != null) {
                    Log.d("AdsInformation", "splash -> Destroying loaded appOpen ad due to Premium user");
                    // A loaded ad is dropped for premium users so it cannot be shown later, and
                    // the splash continues without it.
                    manager.appOpenAd = null;
                }
                splash.z();
            } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                Log.d("AdsInformation", "splash -> showAppOpen: showing ad");
                AppOpenAd appOpenAd = manager.appOpenAd;
                if (appOpenAd != null) {
                    // The content callback is attached before show() so that dismissal or failure
                    // resumes the splash flow.
                    appOpenAd.setFullScreenContentCallback(new AppOpenContentCallback(splash, manager));
                }
                AppOpenAd loadedAd = manager.appOpenAd;
                if (loadedAd != null) {
                    loadedAd.show(activity);
                }
            } else {
                Log.e("AdsInformation", "splash -> showAppOpen: activity is finishing or destroyed");
                splash.z();
            }
        } else {
            // With no loaded ad the splash continues right away rather than waiting.
            Log.e("AdsInformation", "splash -> showAppOpen: AppOpen is not loaded yet");
            splash.z();
        }
    }

    public final void showAd(Activity activity) {
        this.showState.h(null, ShowingAdState.INSTANCE);
        this.adsManager.showInterstitialAd(activity, AdPlacement.SPLASH, new l1.e_2(this, activity));
    }
}
