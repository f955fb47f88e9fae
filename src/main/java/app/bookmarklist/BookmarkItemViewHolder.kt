package app.bookmarklist

import androidx.recyclerview.widget.RecyclerView
import ui.binding.RootViewBinding

/** A maths-language row of BookmarkItemAdapter. */
class BookmarkItemViewHolder(val adapter: BookmarkItemAdapter, val binding: RootViewBinding) :
    RecyclerView.ViewHolder(binding.rootView)
