/*
 * Binds the text enhancer screen. inflate creates activity_text_enhancer with no parent and looks
 * up the back button, input field, counter, tone and concise spinners and the generate button. A
 * missing id throws a NullPointerException naming it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R

/** Binding of the text enhancer screens (activity_text_enhancer; both enhancer versions). */
class TextEnhancerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val enhancerBack: ImageView,
    @JvmField val enhancerInput: EditText,
    @JvmField val counterText: TextView,
    @JvmField val toneSpinner: Spinner,
    @JvmField val conciseSpinner: Spinner,
    @JvmField val btnGenerateAnswer: View,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout cast from the inflated root.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TextEnhancerBinding {
            // No parent and attachToRoot false, so the caller must attach getRoot(), for example
            // through setContentView.
            val view = inflater.inflate(R.layout.activity_text_enhancer, null, false)
            // An unchecked cast to T means a view of the wrong class fails with ClassCastException
            // where it meets the parameter type.
            fun <T : View> req(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast runs first, and the lookups run in constructor order.
            return TextEnhancerBinding(
                view as ConstraintLayout, req(R.id.enhancerBack), req(R.id.enhancerInput), req(R.id.counterText),
                req(R.id.toneSpinner), req(R.id.conciseSpinner), req(R.id.btnGenerateAnswer),
            )
        }
    }
}
