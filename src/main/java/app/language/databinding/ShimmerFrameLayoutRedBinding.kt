/*
 * Inflates the placeholder row of the app-language list and wraps its ShimmerFrameLayout root; no
 * child views are bound.
 */
package app.language.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R
import com.facebook.shimmer.ShimmerFrameLayout

/** Binding of the app-language list's placeholder row (layout item_language_shimmer). */
class ShimmerFrameLayoutRedBinding(private val rootView: ShimmerFrameLayout) : ViewBinding {
    override fun getRoot(): ShimmerFrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShimmerFrameLayoutRedBinding {
            // The cast needs the layout's root to be a ShimmerFrameLayout; any other root throws
            // ClassCastException.
            val view = inflater.inflate(R.layout.item_language_shimmer, parent, false) as ShimmerFrameLayout
            // The view is attached only on request, and never when parent is null.
            if (attachToParent) parent?.addView(view)
            return ShimmerFrameLayoutRedBinding(view)
        }
    }
}
