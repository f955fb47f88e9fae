package app.language.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageData
import app.language.databinding.LanguageItemBinding
import app.lifecycle.SelectLanguageCallback

/** Rows are the same language when their codes match; the selection mark is their content. */
object LanguageDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Rows that are not LanguageItems, such as placeholders, never match, so DiffUtil treats them
     * as removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem is LanguageItem && newItem is LanguageItem && oldItem.item.code == newItem.item.code

    /**
     * Uses the items' own equals. A row is redrawn whenever that equals reports a difference for
     * the same code.
     */
    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}

class LanguageViewHolder(@JvmField val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root)

class ShimmerViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A row tap hands the row's language name to the screen's callback. */
class ClickHandler(private val clicker: SelectLanguageCallback, private val item: LanguageData) : View.OnClickListener {
    override fun onClick(view: View) {
        clicker(item.name)
    }
}
