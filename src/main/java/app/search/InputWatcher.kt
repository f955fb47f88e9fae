package app.search

import utils.AdViewVisibilityUtils
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import com.example.aiquestion.feature.scannedQuestion.ScannedQuestionActivity
import com.google.android.material.search.SearchView

// mode 0: material SearchView, mode 1: ScannedQuestionActivity, any other: appcompat SearchView
class InputWatcher (val target: KeyEvent.Callback, val mode: Int) : TextWatcher {
    /**
     * Only mode 1 reacts after the edit; modes 0 and the appcompat path do their work in
     * onTextChanged instead.
     */
    override fun afterTextChanged(sequence: Editable?) {
        when (mode) {
            1 -> handleEditableChange(target as ScannedQuestionActivity, sequence)
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, position: Int, length: Int, count: Int) {
        if (mode != 0) return
    }

    override fun onTextChanged(sequence: CharSequence, position: Int, length: Int, count: Int) {
        when (mode) {
            // The clear control on the material SearchView is shown only while the text is
            // non-empty.
            0 -> (target as SearchView).F.visibility = if (sequence.length > 0) View.VISIBLE else View.GONE
            1 -> {}
            else -> handleTextChangeCount(target as androidx.appcompat.widget.SearchView, sequence)
        }
    }

    private fun handleEditableChange(activity: ScannedQuestionActivity, sequence: Editable?) {
        // Blank text or the literal placeholder string counts as no input, so the action view is
        // hidden.
        if (sequence.isNullOrBlank() || TextUtils.isEmpty(sequence) || sequence.toString() == "Write Something...") {
            AdViewVisibilityUtils.hide(activity.binding.inputActionView)
        } else if (activity.binding.inputActionView.visibility == View.GONE) {
            AdViewVisibilityUtils.show(activity.binding.inputActionView, 300L)
        }
    }

    private fun handleTextChangeCount(searchView: androidx.appcompat.widget.SearchView, sequence: CharSequence) {
        // The query field is re-read rather than trusting sequence, so t0 always mirrors the
        // widget's current text.
        searchView.t0 = searchView.K.getText()
        val isEmpty = TextUtils.isEmpty(searchView.t0)
        val hasQueryChanged = !isEmpty
        searchView.v(hasQueryChanged)
        // P is swapped for R only when s0 is set, l0 is not, and the query is empty; any other
        // state hides R.
        if (searchView.s0 && !searchView.l0 && isEmpty) {
            searchView.P.setVisibility(View.GONE)
            searchView.R.setVisibility(View.VISIBLE)
        } else {
            searchView.R.setVisibility(View.GONE)
        }
        searchView.r()
        searchView.u()
        sequence.toString()
    }
}
