/*
 * Ties the answer screen's layout to typed view fields. inflate builds activity_scanned_question
 * with no parent and passes it to bind. bind looks up each required id under the root and passes
 * the views in constructor order. The shimmer placeholder is found as a plain view at
 * shimmerLayout and then bound again through ActivityHelpUsImproveBindingContents.bind. A missing
 * id stops binding with a NullPointerException that names the resource, so no half-built binding
 * is returned.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R
import com.example.aiquestion.adsintegration.natives.presentation.ui.AdNativeMediumView

/**
 * Binding of the answer screen (activity_scanned_question). getAnswerRl is the Get Answer button;
 * inputActionView and actionButton name the same view for the helpers that show it and
 * re-enable it.
 */
class ActivityScannedQuestionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backImage: ImageView,
    @JvmField val premiumIcon: ImageView,
    @JvmField val questionEditText: EditText,
    @JvmField val editIcon: ImageView,
    @JvmField val getAnswerRl: RelativeLayout,
    @JvmField val loadingView: View,
    @JvmField val errorView: TextView,
    @JvmField val retryView: TextView,
    @JvmField val placeholderView: View,
    @JvmField val answerLayout: LinearLayout,
    @JvmField val responseText: TextView,
    @JvmField val copyResponseImage: ImageView,
    @JvmField val thumbUpResponse: ImageView,
    @JvmField val thumbDownResponse: ImageView,
    @JvmField val feedbackResponse: ImageView,
    @JvmField val bookmarkImage: ImageView,
    @JvmField val shareImage: ImageView,
    @JvmField val explanationButton: TextView,
    @JvmField val explanationLayout: LinearLayout,
    @JvmField val explanationText: TextView,
    @JvmField val copyDetailedImage: ImageView,
    @JvmField val thumbUpDetailed: ImageView,
    @JvmField val thumbDownDetailed: ImageView,
    @JvmField val feedbackDetailed: ImageView,
    @JvmField val nativeAdDalbeTra: AdNativeMediumView,
    @JvmField val shimmerLayout: ActivityHelpUsImproveBindingContents,
) : ViewBinding {
    /**
     * Both aliases are set once at construction and hold the very same RelativeLayout object as
     * getAnswerRl, not copies, so a change made through one name shows through the others.
     */
    @JvmField val inputActionView: RelativeLayout = getAnswerRl
    @JvmField val actionButton: RelativeLayout = getAnswerRl

    /**
     * Returns the ConstraintLayout passed as the first constructor argument; bind requires the
     * layout's root to be that type.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with a null parent and attachToRoot false, so the caller must attach getRoot()
         * itself and the root gets no parent LayoutParams.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityScannedQuestionBinding =
            bind(inflater.inflate(R.layout.activity_scanned_question, null, false))

        /**
         * The root is cast to ConstraintLayout before any lookup, so a root of another type fails
         * with ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ActivityScannedQuestionBinding {
            // findViewById searches the view and its descendants. On a missing id the message is
            // built with getResourceName(id), which needs that id to exist in resources. The view
            // is cast to T without a check, so a view of the wrong class fails with
            // ClassCastException where it is used as the parameter type.
            fun <T : View> req(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are positional and must follow the constructor's parameter order. Lookups
            // run top to bottom, so the first missing id is the one reported.
            return ActivityScannedQuestionBinding(
                view as ConstraintLayout,
                req(R.id.backImage),
                req(R.id.premiumIcon),
                req(R.id.questionEditText),
                req(R.id.editIcon),
                req(R.id.getAnswerRl),
                req(R.id.loadingView),
                req(R.id.errorView),
                req(R.id.retryView),
                req(R.id.placeholderView),
                req(R.id.answerLayout),
                req(R.id.responseText),
                req(R.id.copyResponseImage),
                req(R.id.thumbUpResponse),
                req(R.id.thumbDownResponse),
                req(R.id.feedbackResponse),
                req(R.id.bookmarkImage),
                req(R.id.shareImage),
                req(R.id.explanationButton),
                req(R.id.explanationLayout),
                req(R.id.explanationText),
                req(R.id.copyDetailedImage),
                req(R.id.thumbUpDetailed),
                req(R.id.thumbDownDetailed),
                req(R.id.feedbackDetailed),
                req(R.id.nativeAdDalbeTra),
                ActivityHelpUsImproveBindingContents.bind(req<View>(R.id.shimmerLayout)),
            )
        }
    }
}
