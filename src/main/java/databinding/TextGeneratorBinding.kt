/*
 * Binds the text generator screen. inflate creates activity_text_generator with no parent and
 * fetches the back image, input field, tone spinner, suggestion list and answer button, throwing
 * with the resource name on any missing id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R

/** Binding of the text generator screen (activity_text_generator). */
class TextGeneratorBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backImage: ImageView,
    @JvmField val userInput: EditText,
    @JvmField val toneSpinner: Spinner,
    @JvmField val suggestionRecycler: RecyclerView,
    @JvmField val getAnswerButton: View,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout cast in inflate.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TextGeneratorBinding {
            // Not attached to any parent; the caller places getRoot() itself.
            val view = inflater.inflate(R.layout.activity_text_generator, null, false)
            // A view of the wrong class passes findViewById and fails with ClassCastException
            // where it is used as the parameter type.
            fun <T : View> req(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Lookups follow constructor order, so the first missing id is the one reported.
            return TextGeneratorBinding(
                view as ConstraintLayout, req(R.id.backImage), req(R.id.userInput), req(R.id.toneSpinner),
                req(R.id.suggestionRecycler), req(R.id.getAnswerButton),
            )
        }
    }
}
