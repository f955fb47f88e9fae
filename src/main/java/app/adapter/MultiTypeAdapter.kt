/*
 * One RecyclerView adapter serves three lists, chosen by a mode fixed at construction: bookmarks
 * (0), chat messages (1), and suggestions (any other value). Each secondary constructor sets mode,
 * items and the selection object together, so onCreateViewHolder and onBindViewHolder can cast
 * holders and items on mode alone. In chat mode, selection is a mutable set of row positions;
 * toggleSelection changes it, and each bind reads it to mark rows. In bookmark mode selection
 * holds the source, and in suggestion mode it holds the activity.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bookmark.BookmarkSource
import app.chat.adapter.BotMessageViewHolder
import app.chat.adapter.MessageClickListener
import app.chat.adapter.MessageLongClickListener
import app.chat.adapter.UserMessageViewHolder
import app.language.adapter.ClickListener
import app.suggestion.SuggestionViewHolder
import com.example.aiquestion.R
import com.example.aiquestion.domain.modal.Bookmark
import com.example.aiquestion.domain.modal.MessageChat
import com.example.aiquestion.domain.modal.SuggestionItem
import com.example.aiquestion.feature.text.generator.TextGeneratorActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * selection is typed Any because its meaning depends on mode; toggleSelection and chat binding
 * cast it to MutableSet<Int>, so they only work in chat mode.
 */
class MultiTypeAdapter private constructor(
    val mode: Int,
    var items: List<Any>,
    val selection: Any,
) : RecyclerView.Adapter<ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Chat rows split into view type 0 for user messages and 1 for bot messages; other modes
     * return the default type because each uses a single layout.
     */
    override fun getItemViewType(position: Int): Int = when (mode) {
        1 -> if ((items[position] as MessageChat).isUser) 0 else 1
        else -> super.getItemViewType(position)
    }

    fun toggleSelection(position: Int) {
        @Suppress("UNCHECKED_CAST")
        val selection = this.selection as MutableSet<Int>
        if (selection.contains(position)) selection.remove(position)
        else selection.add(position)
        // Rebinding just this row lets onBindViewHolder refresh its isSelected state from the
        // updated set.
        notifyItemRangeChanged(position, 1)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                holder as BookmarkViewHolder
                val item = items[position] as Bookmark
                with(holder) {
                    // Text generator bookmarks keep the question and answer in separate fields;
                    // other bookmarks pack both into the question text, which is parsed below.
                    if ("TextGeneratorResult" == item.partOfModule) {
                        questionView.text = item.question
                        // Show only the first sentence of the answer
                        val answer = item.answer
                        // The lazy match stops at the first period on the first line: "Paris is
                        // big. It is old." shows "Paris is big.", while an answer whose first line
                        // has no period shows in full.
                        answerView.text = "^(.*?\\.)".toRegex().find(answer)?.value?.trim() ?: answer
                    } else {
                        var question = item.question

                        // Both patterns are case-sensitive and need a trailing newline: "question
                        // 1: What is 2+2?\nanswer: 4\n" gives "What is 2+2?" and "4", while text
                        // that lacks either line falls through to the not-found placeholders.
                        val extractQuestion = "question \\d+: (.*?)\\n".toRegex().find(question)?.groupValues?.get(1)
                        val extractAnswer = "answer: (.*?)\\n".toRegex().find(question)?.groupValues?.get(1)

                        val pair = if (extractQuestion != null && extractAnswer != null) {
                            extractQuestion to extractAnswer
                        } else null

                        if (pair != null) {
                            questionView.text = pair.first; answerView.text = pair.second
                        } else {
                            questionView.text = "Question not found"; answerView.text = "Answer not found"
                        }
                    }

                    // The icon listener gets kind 1, the owning adapter and the bound bookmark.
                    imageView.setOnClickListener(ClickListener(1, owner, item))

                }
                // The row listener captures this bind's position and holder, and it is reassigned
                // on every bind, so a recycled holder drops its earlier position.
                holder.itemView.setOnClickListener(BookmarkRowClickListener(this, position, holder))
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val selectedPositions = selection as MutableSet<Int>
                val itemView = holder.itemView
                val msg = items[position] as MessageChat
                // The holder class comes from the view type; it picks the listener kind (0 user, 1
                // bot). Both branches reset isSelected so a recycled row never keeps an old
                // highlight.
                if (holder is UserMessageViewHolder) {
                    holder.messageView.text = msg.text
                    itemView.isSelected = position in selectedPositions
                    itemView.setOnLongClickListener(MessageLongClickListener(this, position, 0))
                    itemView.setOnClickListener(MessageClickListener(this, position, 0))
                } else if (holder is BotMessageViewHolder) {
                    holder.messageView.text = msg.text
                    itemView.isSelected = position in selectedPositions
                    itemView.setOnLongClickListener(MessageLongClickListener(this, position, 1))
                    itemView.setOnClickListener(MessageClickListener(this, position, 1))
                }
            }
            else -> {
                holder as SuggestionViewHolder
                val item = items[position] as SuggestionItem
                holder.titleView.text = item.text
                holder.iconView.setImageResource(item.iconResId)
                // Suggestion rows pass this adapter to ClickListener kind 3; here selection holds
                // the activity.
                holder.itemView.setOnClickListener(ClickListener(3, this, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (mode) {
            // Bookmark mode ignores viewType and passes this adapter as the holder's owner.
            0 -> BookmarkViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.bookmark_item_layout, parent, false))
            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                // View type 0 from getItemViewType maps to the user layout, and any other value
                // maps to the bot layout.
                if (viewType == 0) UserMessageViewHolder(inflater.inflate(R.layout.item_chat_user, parent, false))
                else BotMessageViewHolder(inflater.inflate(R.layout.item_chat_bot, parent, false))
            }
            else -> SuggestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false))
        }
    }

    /**
     * Bookmark mode starts with no rows; the list is set later through the mutable items property.
     */
    constructor(source: BookmarkSource) : this(0, emptyList(), source)

    /**
     * A new empty set means no message starts selected; the given list is held by reference.
     */
    constructor(messages: MutableList<MessageChat>) : this(1, messages, mutableSetOf<Int>())

    /**
     * The activity is stored as selection for suggestion mode.
     */
    constructor(suggestions: List<SuggestionItem>, callback: TextGeneratorActivity) :
            this(2, suggestions, callback)
}
