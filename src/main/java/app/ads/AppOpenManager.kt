package app.ads

import ads.preferences.AdConfigStore
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.app.Dialog
import android.content.Context
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.appopen.AppOpenAd
import common.NetworkChecker
import prefs.PreferenceStorage

/**
 * Holds at most one loaded app-open ad (the splash loads it through AppOpenLoadCallback) and shows
 * it on the current activity when the app comes to the foreground (AppOpenLifecycleObserver).
 */
class AppOpenManager(
    @JvmField val context: Context,
    @JvmField val premiumStatus: PreferenceStorage,
    @JvmField val remoteConfig: AdConfigStore,
    @JvmField val connectivity: NetworkChecker,
) {
    @JvmField var appOpenAd: AppOpenAd? = null
    @JvmField var isLoadingAd = false
    @JvmField var isShowingAd = false
    @JvmField var loadTime: Long = 0L
    @JvmField var loadingDialog: Dialog? = null
    @JvmField var currentActivity: Activity? = null

    init {
        // Registration happens in the constructor, so every instance adds another observer and
        // activity callback.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenLifecycleObserver(this))
        // The ad is shown on the activity in front.
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                // While an ad is showing, started activities are not recorded, so currentActivity
                // stays the screen underneath.
                if (!isShowingAd) currentActivity = activity
            }
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Cleared only when the destroyed activity is the recorded one, so
                // showAdIfAvailable finds null instead of a destroyed activity.
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    /** Shows the loaded ad on the current activity unless one is showing, none is loaded or the user is premium. */
    fun showAdIfAvailable() {
        val activity = currentActivity
        val ad = appOpenAd
        if (isShowingAd || ad == null || activity == null) {
            Log.d("AdsInformation", "AppOpen -> showAdIfAvailable: nothing to show")
            return
        }
        if (premiumStatus.isSubscribed() || premiumStatus.isPurchased()) {
            // Premium users lose the loaded ad rather than keep it for later.
            appOpenAd = null
            return
        }
        // Dismissal or a failed show clears isShowingAd again; the impression drops the ad.
        ad.fullScreenContentCallback = AdFullScreenCallback(0, this)
        // Set before show, so a second call during the show returns early.
        isShowingAd = true
        ad.show(activity)
    }
}
