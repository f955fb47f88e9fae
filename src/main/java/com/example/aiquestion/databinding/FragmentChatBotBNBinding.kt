/*
 * Inflates the chat-bot tab and holds its root and seven views: the back and report buttons, the
 * credits row and its count label, the chat list, the message field and the send button.
 * RewardedShowCallback writes new credit totals into tvCredits through this binding.
 */
package com.example.aiquestion.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R

/** Binding of the chat-bot tab (fragment_chat_bot_b_n). */
class FragmentChatBotBNBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btnBack: ImageView,
    @JvmField val btnReport: ImageView,
    @JvmField val layoutCredits: LinearLayout,
    @JvmField val tvCredits: TextView,
    @JvmField val rvChat: RecyclerView,
    @JvmField val etMessage: EditText,
    @JvmField val btnSend: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentChatBotBNBinding {
            // The layout is inflated unattached (null parent, false), which leaves attaching it to
            // the fragment; the root is cast to ConstraintLayout when it is passed on.
            val root = inflater.inflate(R.layout.fragment_chat_bot_b_n, null, false)
            // Each findViewById is typed for its view, and each !! fails fast if that id is
            // missing from fragment_chat_bot_b_n.
            return FragmentChatBotBNBinding(
                root as ConstraintLayout,
                root.findViewById<ImageView>(R.id.btnBack)!!,
                root.findViewById<ImageView>(R.id.btnReport)!!,
                root.findViewById<LinearLayout>(R.id.layoutCredits)!!,
                root.findViewById<TextView>(R.id.tvCredits)!!,
                root.findViewById<RecyclerView>(R.id.rvChat)!!,
                root.findViewById<EditText>(R.id.etMessage)!!,
                root.findViewById<ImageView>(R.id.btnSend)!!
            )
        }
    }
}
