package app.util

import android.view.View

/** Shows and hides views (ad containers, panels, buttons) for the screens. */
object AdViewVisibilityUtils {
    @JvmStatic
    fun hide(view: View) {
        // GONE, so the view also gives up its layout space.
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Makes the view visible after the given delay. */
    @JvmStatic
    fun show(view: View, delayMs: Long) {
        // The posted runnable is not cancelled, so the view still appears if hide is called before
        // the delay ends.
        view.postDelayed({ view.visibility = View.VISIBLE }, delayMs)
    }

    @JvmStatic
    fun showDelayed(view: View, delayMs: Long) {
        show(view, delayMs)
    }

    /** Makes the view visible and fades it in over the given time. */
    @JvmStatic
    fun fadeIn(view: View, durationMs: Long) {
        // Alpha is reset to 0 first, so an already visible view restarts the fade.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(durationMs).start()
    }

    @JvmStatic
    fun showAnimated(view: View, durationMs: Long) {
        fadeIn(view, durationMs)
    }

    @JvmStatic
    fun animateVisibility(view: View, durationMs: Long) {
        fadeIn(view, durationMs)
    }
}

fun View.hide() = AdViewVisibilityUtils.hide(this)

fun View.show() = AdViewVisibilityUtils.show(this)
