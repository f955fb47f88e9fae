/*
 * Applies the host's theme through resolveTheme with a fresh TypedValue, then has the splash
 * hierarchy listener watch the decor view for children being added or removed.
 */
package app.activity

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import base.DiHost
import listener.PurchaseListener
import splash.SplashHierarchyListener

class ActivityDecorSetup(activity: DiHost) : PurchaseListener(13, activity) {
    val hierarchyListener = SplashHierarchyListener(this, activity)

    override fun applyTheme() {
        val activity = (target as DiHost)
        val theme: Resources.Theme = activity.theme
        resolveTheme(theme, TypedValue())

        val content = activity.window.decorView as ViewGroup
        content.setOnHierarchyChangeListener(hierarchyListener)
    }
}
