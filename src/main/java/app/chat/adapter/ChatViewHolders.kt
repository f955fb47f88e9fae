package app.chat.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import com.example.aiquestion.R

/** A user's chat line (item_chat_user). */
class UserMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The !! throws while the holder is created if the layout lacks messageView, not later during
     * a bind.
     */
    val messageView: TextView = view.findViewById<TextView>(R.id.messageView)!!
}

/** A bot's chat line (item_chat_bot). */
class BotMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val messageView: TextView = view.findViewById<TextView>(R.id.messageView)!!
}

/**
 * A tap on a chat line (kind 0 user, 1 bot): once a selection has been started with a long
 * press, taps add or remove lines.
 */
class MessageClickListener(val adapter: MultiTypeAdapter, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Taps do nothing until a long press starts a selection; once the selection is empty
        // again, taps stop toggling.
        @Suppress("UNCHECKED_CAST")
        if ((adapter.selection as MutableSet<Int>).isNotEmpty()) adapter.toggleSelection(position)
    }
}

/** A long press on a chat line (kind 0 user, 1 bot) selects or unselects it. */
class MessageLongClickListener(val adapter: MultiTypeAdapter, val position: Int, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.toggleSelection(position)
        // Returning true consumes the long press, so no click fires for the same gesture.
        return true
    }
}
