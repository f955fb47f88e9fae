package listeners

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores taps coming within intervalSeconds of the last accepted one, so a
 * double tap does not start the same request twice.
 */
class ActionClickListener(private val intervalSeconds: Int, private val onClick: (View) -> Unit) : View.OnClickListener {
    constructor(intervalSeconds: Int, listener: View.OnClickListener) : this(intervalSeconds, listener::onClick)

    private var lastClickTime = 0L

    override fun onClick(view: View) {
        // elapsedRealtime is monotonic, so clock changes do not reopen or block taps.
        val now = SystemClock.elapsedRealtime()
        // The first tap is always accepted because lastClickTime starts at 0. With intervalSeconds
        // 2, a tap 1500 ms later is ignored and one 2000 ms later is taken.
        if (lastClickTime != 0L && now - lastClickTime < intervalSeconds * 1000L) return
        lastClickTime = now
        onClick.invoke(view)
    }
}
