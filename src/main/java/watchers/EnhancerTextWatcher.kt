package watchers

import android.text.Editable
import android.text.TextWatcher
import com.example.aiquestion.feature.text.enhancer.TextEnhancerActivity

/** Keeps the enhancer's character counter (and its 500-character limit) in step with the input. */
class EnhancerTextWatcher(private val activity: TextEnhancerActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Gets the whole current text, not just the edited span.
        activity.updateCharacterCounter(s)
    }

    override fun afterTextChanged(s: Editable?) {}
}
