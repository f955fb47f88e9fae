/*
 * Loads and shows one Google Mobile Ads interstitial, choosing the ad unit id and an enable flag
 * from remote-config preferences by the ad type's ordinal. loadInterstitialAd runs a chain of
 * guards and reports each outcome to the listener and to AdEventLogger. The guards are already
 * loaded, already loading, premium, disabled, offline, null context and blank id. When all pass,
 * it starts the SDK load with a callback that receives this manager. showInterstitialAd relies on
 * the inherited interstitialAd and adUnitId, so a load must come first. Each path that does not
 * show calls onAdFinished, letting callers continue.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import model.AdType;

import core.AdManagerBase;
import ads.InterstitialShowCallback;
import ads.InterstitialLoadCallback;

import listeners.LoadListener;
import listeners.ShowListener;

import app.analytics.AdEventLogger;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import ads.preferences.AdConfigStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import common.NetworkChecker;
import prefs.PreferenceStorage;

public final class InterstitialAdManager extends AdManagerBase {
    public final Context context;
    public final PreferenceStorage premiumStatus;
    public final AdConfigStore remoteConfig;
    public final NetworkChecker networkStatus;

    /**
     * Only stores the collaborators; a null context is not rejected here but at load time, where
     * it ends the load with a failure event.
     */
    public InterstitialAdManager(Context context, AdConfigStore remoteConfig,
                                 NetworkChecker customNetworkStatus, PreferenceStorage customPrefsUtils) {
        this.context = context;
        this.premiumStatus = customPrefsUtils;
        this.remoteConfig = remoteConfig;
        this.networkStatus = customNetworkStatus;
    }

    public final void loadInterstitialAd(AdType adType, LoadListener adListener) {

        // This local shadows the field name: it is the store's raw SharedPreferences, while
        // this.remoteConfig is still used below for the typed getters.
        SharedPreferences remoteConfig = this.remoteConfig.prefs;

        String defaultAdId = remoteConfig.getString("admob_splash_interstitial_ad_unit", "");

        Log.d("AdsInformation", "loadInterstitialAd: " + defaultAdId);

        boolean isRemoteEnable;
        // Ordinal 0 reads an explicit boolean flag that defaults to true, while every other type
        // counts as enabled only when its configured id is non-empty. For example, an empty
        // "start_scan_inter_ad_id" makes ordinal 2 disabled. Any ordinal above 7 throws.
        switch (adType.ordinal()) {
            case 0:
                isRemoteEnable = remoteConfig.getBoolean("admob_splash_interstitial_app_open_control", true);
                break;
            case 1:
                isRemoteEnable = String.valueOf(remoteConfig.getString("IAP_cross_Inter_ad_id", "")).length() > 0;
                break;
            case 2:
                isRemoteEnable = String.valueOf(remoteConfig.getString("start_scan_inter_ad_id", "")).length() > 0;
                break;
            case 3:
                isRemoteEnable = String.valueOf(remoteConfig.getString("admob_getanswer_interstitial_ad_unit", "")).length() > 0;
                break;
            case 4:
                isRemoteEnable = this.remoteConfig.getChatbotBackpressAdUnit().length() > 0;
                break;
            case 5:
                isRemoteEnable = this.remoteConfig.getWritingAssistantInterAdId().length() > 0;
                break;
            case 6:
                isRemoteEnable = this.remoteConfig.getWritingAssistantAdUnit().length() > 0;
                break;
            case 7:
                isRemoteEnable = this.remoteConfig.getWritingAssistantAdUnit().length() > 0;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }


        String id;

        // Uses the same ordinal-to-key mapping as the enable check; ordinals 6 and 7 resolve to
        // the same writing assistant unit.
        switch (adType.ordinal()) {
            case 0:
                id = String.valueOf(remoteConfig.getString("admob_splash_interstitial_ad_unit", ""));
                break;
            case 1:
                id = String.valueOf(remoteConfig.getString("IAP_cross_Inter_ad_id", ""));
                break;
            case 2:
                id = String.valueOf(remoteConfig.getString("start_scan_inter_ad_id", ""));
                break;
            case 3:
                id = String.valueOf(remoteConfig.getString("admob_getanswer_interstitial_ad_unit", ""));
                break;
            case 4:
                id = this.remoteConfig.getChatbotBackpressAdUnit();
                break;
            case 5:
                id = this.remoteConfig.getWritingAssistantInterAdId();
                break;
            case 6:
            case 7:
                id = this.remoteConfig.getWritingAssistantAdUnit();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Log.i("AdsInformation", "loadInterstitialAd: id: " + id + ", isRemoteEnable: " + isRemoteEnable);

        String displayName = adType.displayName;

        // A user counts as premium if either the subscription or the purchase flag is set.
        boolean isPremium = premiumStatus.isSubscribed() || premiumStatus.isPurchased();

        boolean isConnected = networkStatus.isConnected();

        // Reset before any guard, so it happens even when the method returns early below.
        paidListenerAttached.set(false);

        // Guard order matters: an already loaded ad reports success even for premium or offline
        // users. A load already in progress returns without calling this listener at all, so the
        // second caller gets no callback from this call.
        if (interstitialAd != null) {
            Log.i("AdsInformation", displayName + " -> loadInterstitial: " + "Already loaded");
            AdEventLogger.logAdEvent("interstitial_already_loaded", displayName, id, null);
            adListener.onAdLoaded(true);
            return;
        }
        if (isLoading) {
            Log.d("AdsInformation", displayName + " -> loadInterstitial: " + "Ad is already loading...");
            AdEventLogger.logAdEvent("interstitial_load_in_progress", displayName, id, null);
            return;
        }
        // Premium, disabled and offline each report onAdLoaded(false), so callers can move on
        // without an ad.
        if (isPremium) {
            Log.e("AdsInformation", displayName + " -> loadInterstitial: " + "Premium user");
            AdEventLogger.logAdEvent("interstitial_load_skipped_premium", displayName, id, null);
            adListener.onAdLoaded(false);
            return;
        }
        if (!isRemoteEnable) {
            Log.e("AdsInformation", displayName + " -> loadInterstitial: " + "Remote config is off");
            AdEventLogger.logAdEvent("interstitial_load_skipped_config", displayName, id, null);
            adListener.onAdLoaded(false);
            return;
        }
        if (!isConnected) {
            Log.e("AdsInformation", displayName + " -> loadInterstitial: " + "Internet is not connected");
            AdEventLogger.logAdEvent("interstitial_load_skipped_offline", displayName, id, null);
            adListener.onAdLoaded(false);
            return;
        }

        Context context = this.context;
        if (context == null) {
            Log.e("AdsInformation", displayName + " -> loadInterstitial: " + "Context is null");
            AdEventLogger.logAdEvent("interstitial_load_failed", displayName, id, "null_context");
            adListener.onAdLoaded(false);
            return;
        }

        // A whitespace-only id such as "  " trims to empty and is treated as missing. Only the
        // trimmed value is logged, stored and requested.
        String trimmedId = StringsKt.trim((CharSequence) id).toString();
        if (trimmedId.length() == 0) {
            Log.e("AdsInformation", displayName + " -> loadInterstitial: " + "Ad id is empty");
            AdEventLogger.logAdEvent("interstitial_load_failed", displayName, "empty_id", "empty_ad_id");
            adListener.onAdLoaded(false);
            return;
        }

        Log.d("AdsInformation", displayName + " -> loadInterstitial: " + "Requesting admob server for ad...");
        AdEventLogger.logAdEvent("interstitial_load_started", displayName, trimmedId, null);
        // Set before the asynchronous request so a second call made while it is pending stops at
        // the in-progress guard. adUnitId is kept for the show-time event logs.
        isLoading = true;
        adUnitId = trimmedId;
        // The result arrives asynchronously through InterstitialLoadCallback, which is given this
        // manager and the caller's listener.
        InterstitialAd.load(context, trimmedId, new AdRequest.Builder().build(),
                new InterstitialLoadCallback(displayName, trimmedId, this, adListener));
    }

    /**
     * Needs a loaded interstitialAd; otherwise it logs "not_loaded" and finishes at once.
     */
    public final void showInterstitialAd(Activity activity, AdType adType, ShowListener adListener) {
        String displayName = adType.displayName;

        boolean isPremium = premiumStatus.isSubscribed() || premiumStatus.isPurchased();

        if (interstitialAd != null) {
            // The premium check is repeated at show time because the status may change between
            // load and show.
            if (isPremium) {
                Log.e("AdsInformation", displayName + " -> showInterstitial: " + "Premium user");
                AdEventLogger.logAdEvent("interstitial_show_skipped_premium", displayName, adUnitId, null);
                // Premium discards the loaded ad through clearAd, whereas the finishing-activity
                // branch below leaves it in place for a later show.
                clearAd();
                adListener.onAdFinished();
            } else if (activity.isFinishing() || activity.isDestroyed()) {
                Log.e("AdsInformation", displayName + " -> showInterstitial: " + "activity is finishing or destroyed");
                AdEventLogger.logAdEvent("interstitial_show_failed", displayName, adUnitId, "invalid_activity");
                adListener.onAdFinished();

            } else {
                Log.d("AdsInformation", displayName + " -> showInterstitial: " + "showing ad");

                if (interstitialAd != null) {
                    // The show callback is attached before show() so that full-screen events reach
                    // InterstitialShowCallback, which carries this manager and the listener.
                    interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(displayName, this, adListener));
                }

                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
            }
        } else {
            Log.e("AdsInformation", displayName + " -> showInterstitial: " + "Interstitial is not loaded yet");
            AdEventLogger.logAdEvent("interstitial_show_failed", displayName, adUnitId, "not_loaded");
            adListener.onAdFinished();
        }
    }
}
