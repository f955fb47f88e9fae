/*
 * Holds typed references to the text result screen's views. It has no bind method; inflate hands
 * the work to ResultBindingInflater and returns its result.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.result.ui.ResultBindingInflater
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Binding of the text result screen (activity_text_generator_result); app.result.ui.ResultBindingInflater
 * builds it.
 */
class ActivityTextGeneratorResultBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backImage: ImageView,
    @JvmField val bookmarkButton: ImageView,
    @JvmField val copyButton: ImageView,
    @JvmField val feedbackButton: ImageView,
    @JvmField val loadingIndicator: ShimmerFrameLayout,
    @JvmField val responseTextView: TextView,
    @JvmField val thumbDownButton: ImageView,
    @JvmField val thumbUpButton: ImageView,
    @JvmField val toneTextView: TextView,
    @JvmField val userTextView: TextView,
) : ViewBinding {
    /**
     * Returns the root ConstraintLayout given to the constructor.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Calls invoke on ResultBindingInflater.INSTANCE and casts the result. If that returns any
         * other type, the cast throws ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTextGeneratorResultBinding =
            ResultBindingInflater.INSTANCE.invoke(inflater) as ActivityTextGeneratorResultBinding
    }
}
