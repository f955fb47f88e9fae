package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R

/**
 * Binding of the "limit reached" dialog (dialog_reached_limit) of the answer, text generator and
 * text enhancer screens: watch a rewarded ad, go premium, or close.
 */
class DialogReachedLimitBinding(
    private val rootView: LinearLayout,
    @JvmField val watchAdButton: TextView,
    @JvmField val premiumButton: TextView,
    @JvmField val closeButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogReachedLimitBinding {
            // No parent: the layout params the XML sets on the root are not applied.
            val view = inflater.inflate(R.layout.dialog_reached_limit, null, false)
            // A missing view throws at inflate time with its resource name.
            fun <T : View> req(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a LinearLayout; closeButton may be any View type.
            return DialogReachedLimitBinding(view as LinearLayout, req(R.id.watchAdButton), req(R.id.premiumButton), req(R.id.closeButton))
        }
    }
}
