package app.ads

import android.app.Activity

/**
 * Runs a screen's next step once its interstitial is out of the way: the ad failed to load, so
 * the step runs on the screen's UI thread unless the screen is already going away.
 */
object AdRunner {
    @JvmStatic
    fun runAfterAd(activity: Activity, block: () -> Unit) {
        // Dropped, not deferred, when the screen is going away, so block may never run.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread { block() }
    }

    @JvmStatic
    fun runWithAd(activity: Activity, block: () -> Unit) = runAfterAd(activity, block)
}
