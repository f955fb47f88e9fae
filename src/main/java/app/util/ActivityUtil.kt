package app.util

import android.app.Activity

object ActivityUtil {
    /** Runs the block on the activity's UI thread unless the activity is finishing or gone. */
    @JvmStatic
    fun runOnActivity(activity: Activity, block: () -> Unit) {
        // Otherwise the block is dropped. On the UI thread it runs at once.
        if (!activity.isFinishing && !activity.isDestroyed) activity.runOnUiThread(block)
    }
}
