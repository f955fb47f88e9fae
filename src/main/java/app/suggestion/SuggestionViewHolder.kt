/*
 * Holds the title and icon views of a suggestion row, looked up once when the holder is created.
 */
package app.suggestion

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.aiquestion.R

/** A suggestion row (item_suggestion). */
class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * A layout without these ids fails at holder creation.
     */
    val titleView: TextView = view.findViewById<TextView>(R.id.suggestionTitle)!!
    val iconView: ImageView = view.findViewById<ImageView>(R.id.suggestionIcon)!!
}
