package app.bookmarklist

import androidx.recyclerview.widget.RecyclerView
import ui.binding.RootViewBinding

/** A maths-language row of MathsListAdapter. */
class MathsListViewHolder(val adapter: MathsListAdapter, val binding: RootViewBinding) :
    RecyclerView.ViewHolder(binding.rootView)
