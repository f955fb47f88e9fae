/*
 * Holds the question and answer text views and selection icon of one bookmark row, found once by
 * ID, plus the adapter that owns the row.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.aiquestion.R
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class BookmarkViewHolder(
    val owner: MultiTypeAdapter, view: View
) : ViewHolder(view) {
    val questionView: TextView = view.findViewById<TextView>(R.id.questionTextView)!!
    val answerView: TextView = view.findViewById<TextView>(R.id.answerTextView)!!
    val imageView: ImageView = view.findViewById<ImageView>(R.id.bookmarkSelectView1)!!
}
