/*
 * Acts as a view-group hierarchy listener in two modes set by kind. Kind 0, wrapping a
 * CoordinatorLayout, updates the layout on removal and forwards both events to the layout's own
 * stored listener. Kind 1, set on an activity, waits for a SplashScreenView child and then removes
 * itself from the decor view, so it acts only once. The owner argument of the activity constructor
 * is not kept.
 */
package splash

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import base.BaseActivity
import splashscreen.SplashScreenController

class SplashHierarchyListener private constructor(
    val kind: Int,
    val target: KeyEvent.Callback
) : ViewGroup.OnHierarchyChangeListener {

    constructor(
        owner: SplashScreenController,
        target: BaseActivity
    ) : this(1, target)

    constructor(target: CoordinatorLayout) : this(0, target)

    override fun onChildViewAdded(parent: View?, child: View?) {
        when (kind) {
            0 -> {
                (target as CoordinatorLayout).mOnHierarchyChangeListener?.onChildViewAdded(parent, child)
            }
            else -> {
                // Any other child added to the decor view leaves the listener attached.
                if (child is SplashScreenView) {
                    val insets = WindowInsets.Builder().build()
                    val computed = Rect(
                        Int.MIN_VALUE, Int.MIN_VALUE,
                        Int.MAX_VALUE, Int.MAX_VALUE
                    )
                    // The outcome of this inset check is not used
                    if (insets == child.rootView.computeSystemWindowInsets(insets, computed) &&
                        computed.isEmpty
                    ) {
                    }
                    (target as BaseActivity).window.decorView
                        .let { it as ViewGroup }
                        .setOnHierarchyChangeListener(null)
                }
            }
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        when (kind) {
            0 -> {
                val layout = target as CoordinatorLayout
                // The layout is updated before its stored listener hears of the removal.
                layout.onChildViewsChanged(2)
                layout.mOnHierarchyChangeListener?.onChildViewRemoved(parent, child)
            }
            else -> {
            }
        }
    }
}
