/*
 * Inflates one app-language row and holds its icon, title and indicator views, so
 * LanguageViewHolder can reach them without further lookups.
 */
package app.language.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R

/** Binding of one app-language row (layout item_select_language). */
class LanguageItemBinding(
    private val rootView: View,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView,
    @JvmField val indicator: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LanguageItemBinding {
            // The parent is passed only for layout params. The view is added to it by hand just
            // when attachToParent is true, and a null parent leaves it detached.
            val view = inflater.inflate(R.layout.item_select_language, parent, false)
            if (attachToParent) parent?.addView(view)
            // Each lookup is asserted with !!, so a layout missing icon, title or indicator throws
            // here, at inflation.
            return LanguageItemBinding(
                view,
                view.findViewById<ImageView>(R.id.icon)!!,
                view.findViewById<TextView>(R.id.title)!!,
                view.findViewById<ImageView>(R.id.indicator)!!
            )
        }
    }
}
