package app.adapter

import android.content.Intent
import android.view.View
import com.example.aiquestion.domain.modal.Bookmark
import com.example.aiquestion.presentation.bookmark.detail.BookMarkScanDetailActivity
import com.example.aiquestion.presentation.bookmark.topic.BookMarkTopicActivity

/**
 * Opens a bookmark row: a generated text ("TextGeneratorResult") in the topic screen with its
 * question and answer, a scanned question in the scan detail screen with its question text.
 */
class BookmarkRowClickListener(
    val adapter: MultiTypeAdapter,
    val position: Int,
    val holder: BookmarkViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reads the item at the position captured at bind time, so the listener must be rebound
        // whenever items shift; a non-Bookmark item throws ClassCastException.
        val item = adapter.items[position] as Bookmark
        val context = holder.itemView.context
        // Any other partOfModule value, including null, opens the scan detail screen.
        val intent = if ("TextGeneratorResult" == item.partOfModule) {
            Intent(context, BookMarkTopicActivity::class.java)
                .putExtra("question", item.question)
                .putExtra("answer", item.answer)
        } else {
            Intent(context, BookMarkScanDetailActivity::class.java)
                .putExtra("question", item.question)
        }
        context.startActivity(intent)
    }
}
