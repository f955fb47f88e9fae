/*
 * A FrameLayout that inflates the full-screen native ad layout when it is built and adds it as its
 * only child. It keeps the ad's inner views in binding, so callers fill the ad through binding
 * without further lookups. @JvmOverloads gives the one-, two- and three-argument constructors that
 * code and XML inflation call.
 */
package helpus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.aiquestion.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/** The full-screen native ad of the help-us-improve pager (layout view_full_native_ad). */
class FullNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The ad's views. */
    class Binding(
        @JvmField val nativeAdView: NativeAdView,
        @JvmField val constraintLayout: ConstraintLayout,
        @JvmField val adLoading: ProgressBar,
        @JvmField val adContainer: LinearLayout,
        @JvmField val adMedia: MediaView,
        @JvmField val adAppIcon: ImageView,
        @JvmField val adHeadline: TextView,
        @JvmField val adBody: TextView,
        @JvmField val adCallToAction: Button
    )

    /**
     * Assigned once in init, so it is set for every constructed instance.
     */
    val binding: Binding

    init {
        // Passing this as parent gives the child LayoutParams from FrameLayout. attachToRoot is
        // false so addView attaches it next. The layout's root must be a NativeAdView or the cast
        // throws.
        val view = LayoutInflater.from(context).inflate(R.layout.view_full_native_ad, this, false) as NativeAdView
        // Added before the lookups; findViewById on view searches only the inflated subtree.
        addView(view)
        // Each lookup uses !!, so a missing id throws NullPointerException during construction.
        // Arguments must follow Binding's parameter order.
        binding = Binding(
            view,
            view.findViewById(R.id.constraintLayout)!!,
            view.findViewById(R.id.adLoading)!!,
            view.findViewById(R.id.adContainer)!!,
            view.findViewById(R.id.adMedia)!!,
            view.findViewById(R.id.adAppIcon)!!,
            view.findViewById(R.id.adHeadline)!!,
            view.findViewById(R.id.adBody)!!,
            view.findViewById(R.id.adCallToAction)!!
        )
    }
}
