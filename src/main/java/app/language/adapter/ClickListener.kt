package app.language.adapter

import android.view.View
import app.adapter.MultiTypeAdapter
import app.bookmark.BookmarkSource
import com.example.aiquestion.domain.modal.SuggestionItem
import com.example.aiquestion.feature.text.generator.TextGeneratorActivity

/**
 * Row clicks of MultiTypeAdapter, by kind: 1 = a bookmark row's icon hands the bookmark to the
 * adapter's BookmarkSource, 3 = a suggestion row hands the suggestion to the generator screen.
 */
class ClickListener(val kind: Int, val adapter: MultiTypeAdapter, val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every kind but 1 takes the suggestion path, which casts both selection and item and
        // throws ClassCastException on a mismatch.
        when (kind) {
            // Throws ClassCastException if selection is not a BookmarkSource.
            1 -> (adapter.selection as BookmarkSource).invoke(item)
            else -> (adapter.selection as TextGeneratorActivity).onSuggestionClick(item as SuggestionItem)
        }
    }
}
