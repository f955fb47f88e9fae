/*
 * Text watcher that toggles the activity's input action view on each edit, depending on whether
 * the typed text has real content.
 */
package app.search

import app.util.AdViewVisibilityUtils
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity

// mode 1: DalbeTraActivity (the question input)
class InputWatcher (val target: KeyEvent.Callback, val mode: Int) : TextWatcher {
    /**
     * Only mode 1 reacts, after the edit.
     */
    override fun afterTextChanged(sequence: Editable?) {
        when (mode) {
            // The cast throws if target is not a DalbeTraActivity when mode is 1.
            1 -> handleEditableChange(target as DalbeTraActivity, sequence)
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, position: Int, length: Int, count: Int) {
    }

    override fun onTextChanged(sequence: CharSequence, position: Int, length: Int, count: Int) {
    }

    private fun handleEditableChange(activity: DalbeTraActivity, sequence: Editable?) {
        // Blank input or the exact placeholder text hides the view.
        if (sequence.isNullOrBlank() || TextUtils.isEmpty(sequence) || sequence.toString() == "Write Something...") {
            AdViewVisibilityUtils.hide(activity.binding.inputActionView)
        } else if (activity.binding.inputActionView.visibility == View.GONE) {
            AdViewVisibilityUtils.show(activity.binding.inputActionView, 300L)
        }
    }
}
