package app.bookmarklist

import androidx.recyclerview.widget.DiffUtil
import language.LanguageOption

/** Rows are the same language when their codes match, and unchanged when all fields match. */
object MathsLanguageDiff : DiffUtil.ItemCallback<LanguageOption>() {
    /**
     * Identity is by code alone, so a renamed or reselected language keeps its row and is only
     * rebound.
     */
    override fun areItemsTheSame(oldItem: LanguageOption, newItem: LanguageOption): Boolean = oldItem.code == newItem.code

    override fun areContentsTheSame(oldItem: LanguageOption, newItem: LanguageOption): Boolean = oldItem == newItem
}
