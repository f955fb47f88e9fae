/*
 * Moves a banner AdView into a slot, replacing the slot's views and making it visible.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView

/** Puts a loaded banner into its slot. */
object AdViewUtils {
    /**
     * The ad leaves any old parent first, since addView rejects a view that still has one.
     */
    @JvmStatic
    fun attach(container: ViewGroup, adView: AdView) {
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
    }
}
