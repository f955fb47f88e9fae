/*
 * Shows language options as single-text rows, highlights the selected one and routes row taps to a
 * language click listener.
 */
package app.bookmarklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import app.language.adapter.LanguageClickListener
import ui.binding.RootViewBinding
import language.LanguageOption

/**
 * Rows are diffed with MathsLanguageDiff, so submitting a new list rebinds only the items that
 * changed.
 */
class MathsListAdapter(
    val onItemClick: (LanguageOption) -> Any
) : ListAdapter<LanguageOption, MathsListViewHolder>(MathsLanguageDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MathsListViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(2131558497, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        // The inflated TextView serves as both the root and the text view of the binding, so the
        // layout's root must be a TextView or the cast throws.
        return MathsListViewHolder(this, RootViewBinding(textView, textView, 1))
    }

    override fun onBindViewHolder(holder: MathsListViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding

        val textView = binding.textView
        val rootView = binding.rootView

        textView.text = item.name

        if (item.selected) {
            rootView.background = rootView.context.getDrawable(2131231143)
        } else {
            // Clearing the background matters because holders are recycled; without it, a row that
            // was once selected would keep its highlight.
            rootView.background = null
        }

        // A new listener on each bind captures this row's current item.
        rootView.setOnClickListener(LanguageClickListener(2, holder.adapter, item))

    }
}
