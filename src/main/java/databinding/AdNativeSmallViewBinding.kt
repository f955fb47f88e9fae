/*
 * Wraps the small native ad layout. bind receives the inflated NativeAdView root and looks up the
 * container, icon, headline, body and call-to-action button under it.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R
import com.google.android.gms.ads.nativead.NativeAdView

/** Binding of the small native ad layout (ad_native_small_view) inside AdNativeSmallView. */
class AdNativeSmallViewBinding(
    private val rootView: NativeAdView,
    @JvmField val adView: NativeAdView,
    @JvmField val adContainer: LinearLayout,
    @JvmField val adAppIcon: ImageView,
    @JvmField val adHeadline: TextView,
    @JvmField val adBody: TextView,
    @JvmField val adCallToAction: Button,
) : ViewBinding {
    /**
     * Returns the same object as adView, since bind passes the root twice.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): AdNativeSmallViewBinding {
            // A missing id throws a NullPointerException naming the resource, so binding never
            // returns with a null view.
            fun <T : View> req(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root is cast once to NativeAdView and used for both rootView and adView; any
            // other root type throws ClassCastException.
            val root = view as NativeAdView
            // Positional arguments must match the constructor order.
            return AdNativeSmallViewBinding(
                root, root,
                req(R.id.adContainer),
                req(R.id.adAppIcon),
                req(R.id.adHeadline),
                req(R.id.adBody),
                req(R.id.adCallToAction),
            )
        }
    }
}
