package adhelpers

import android.app.Activity

/** Shows a full-screen ad through [action] while [activity] is still on screen. */
object AdDisplayHelper {
    @JvmStatic
    fun show(activity: Activity, action: () -> Unit) {
        // A finishing or destroyed activity skips action, and the caller hears nothing.
        if (!activity.isFinishing && !activity.isDestroyed) {
            action()
        }
    }
}
