/*
 * Wraps the medium native ad layout. bind takes a root that is already inflated, which must be a
 * NativeAdView, and fetches the media, headline, body, rating, advertiser and call-to-action views
 * beneath it.
 */
package databinding

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/** Binding of the medium native ad layout (ad_native_medium_view) inside AdNativeMediumView. */
class AdNativeMediumViewBinding(
    private val rootView: NativeAdView,
    @JvmField val nativeAdView: NativeAdView,
    @JvmField val media: MediaView,
    @JvmField val headline: TextView,
    @JvmField val body: TextView,
    @JvmField val starRating: RatingBar,
    @JvmField val advertiser: TextView,
    @JvmField val callToAction: TextView,
) : ViewBinding {
    /**
     * Returns the same object as nativeAdView, because bind passes the root for both.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): AdNativeMediumViewBinding {
            // Same lookup as in the other bindings: a missing id throws a NullPointerException
            // naming the resource, and an unchecked cast to T fails where the view is used.
            fun <T : View> req(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root is the ad view itself, so it is cast once and reused for both rootView and
            // nativeAdView. A root of any other type throws ClassCastException.
            val root = view as NativeAdView
            // The req calls run in constructor-parameter order, using ids from the fully qualified
            // R class.
            return AdNativeMediumViewBinding(
                root, root,
                req(com.example.aiquestion.R.id.nativeMedia),
                req(com.example.aiquestion.R.id.nativeHeadline),
                req(com.example.aiquestion.R.id.nativeBody),
                req(com.example.aiquestion.R.id.nativeStarRating),
                req(com.example.aiquestion.R.id.nativeAdvertiser),
                req(com.example.aiquestion.R.id.nativeCallToAction),
            )
        }
    }
}
