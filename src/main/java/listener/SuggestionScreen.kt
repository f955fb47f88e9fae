package listener

import com.example.aiquestion.domain.modal.SuggestionItem

/** A screen that takes a tapped topic suggestion into its input. */
interface SuggestionScreen {
    /**
     * Called with the tapped item; the screen fills its own input.
     */
    fun onSuggestionClick(item: SuggestionItem)
}
