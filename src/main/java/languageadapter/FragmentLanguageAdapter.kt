/*
 * Shows the app's languages through a ListAdapter, which diffs each submitted list so only changed
 * rows rebind. Each row takes its flag, title and selected look from its LanguageData and passes
 * the tapped item to onLanguageClick, which does nothing by default.
 */
package languageadapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageData
import app.language.databinding.LanguageItemBinding
import com.example.aiquestion.R

/** The app-language list of the settings version of the language screen; a tap hands the row on. */
class FragmentLanguageAdapter(
    private val onLanguageClick: (LanguageData) -> Unit = {}
) : ListAdapter<LanguageData, FragmentLanguageAdapter.LanguageHolder>(Diff) {

    class LanguageHolder(@JvmField val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root)

    object Diff : DiffUtil.ItemCallback<LanguageData>() {
        /**
         * Rows are matched by language code, so a change in isSelected alone counts as the same
         * row with new contents and rebinds in place.
         */
        override fun areItemsTheSame(oldItem: LanguageData, newItem: LanguageData): Boolean = oldItem.code == newItem.code

        override fun areContentsTheSame(oldItem: LanguageData, newItem: LanguageData): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder =
        LanguageHolder(LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        val language = getItem(position)
        holder.binding.apply {
            icon.setImageResource(language.imageRes)
            title.setText(language.title)
            // Background, typeface and indicator are set in both branches, so a recycled row never
            // keeps another row's selected look; INVISIBLE keeps the indicator's space.
            root.background = root.context.getDrawable(if (language.isSelected) R.drawable.check else R.drawable.uncheck)
            title.typeface = if (language.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            indicator.visibility = if (language.isSelected) View.VISIBLE else View.INVISIBLE
            root.setOnClickListener { onLanguageClick(language) }
        }
    }
}
