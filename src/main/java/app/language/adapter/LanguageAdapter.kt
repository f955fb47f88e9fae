/*
 * Renders language rows in a RecyclerView, each with an icon, a title and selection styling, and
 * passes taps to the given callback. LanguageDiffCallback diffs the submitted lists.
 * getItemViewType picks the view type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder styles a row from its LanguageItem.
 */
package app.language.adapter

import com.example.aiquestion.R
import app.language.databinding.LanguageItemBinding
import app.language.databinding.ShimmerFrameLayoutRedBinding
import app.lifecycle.SelectLanguageCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Typeface
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.AdViewVisibilityUtils

class LanguageAdapter(
  @JvmField val clicker: SelectLanguageCallback
) : ListAdapter<Any, RecyclerView.ViewHolder>(LanguageDiffCallback) {
  override fun onCreateViewHolder(
    parent: ViewGroup, viewType: Int
  ): RecyclerView.ViewHolder {
    return when (viewType) {
      0 -> LanguageViewHolder(
        LanguageItemBinding.inflate(
          LayoutInflater.from(parent.context), parent, false
        )
      )
      else -> {
        val shimmer = ShimmerFrameLayoutRedBinding
          .inflate(
            LayoutInflater.from(parent.context), parent,
            false
          )
          .root
        // The placeholder animates as soon as its holder exists.
        ShimmerViewHolder(shimmer).also { shimmer.startShimmer() }
      }
    }
  }

  /**
   * Only LanguageItem entries map to type 0. Any other entry throws NoWhenBranchMatchedException,
   * so the list must hold LanguageItem values only.
   */
  override fun getItemViewType(position: Int): Int = when (getItem(position)) {
    is LanguageItem -> 0
    else -> throw NoWhenBranchMatchedException()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is LanguageViewHolder -> holder.binding.apply {
        val data = getItem(position) as LanguageItem
        icon.setImageResource(data.item.imageRes)
        title.setText(data.item.title)

        // Both branches set the background, typeface and indicator because a recycled row keeps
        // the styling of the item it showed before.
        if (data.item.isSelected) {
          root.background =
            root.context.getDrawable(R.drawable.check)
          title.setTextColor(root.context.getColor(R.color.dark_grey))
          title.typeface = Typeface.DEFAULT_BOLD

          AdViewVisibilityUtils.showAnimated(indicator, 300L)
        } else {
          root.background =
            root.context.getDrawable(R.drawable.uncheck)
          title.setTextColor(root.context.getColor(R.color.dark_grey))
          title.typeface = Typeface.DEFAULT

          // INVISIBLE rather than GONE keeps the indicator's space, so the row does not shift when
          // selection changes.
          indicator.visibility = View.INVISIBLE
        }

        // Each bind sets a new listener, which ties the tap to this position's LanguageData and
        // not to the item the recycled view last showed.
        root.setOnClickListener(
          ClickHandler(
            clicker,
            data.item
          )
        )
      }
    }
  }
}
