package app.ui

import android.view.LayoutInflater
import com.example.aiquestion.databinding.FragmentChatBotBNBinding

/**
 * Inflates the chat bot layout, without a parent, for [ChatBotFragment].
 */
object ChatBotBindingInflater : (LayoutInflater) -> FragmentChatBotBNBinding {
    /**
     * Inflates without a parent or attach flag, so the caller adds the root view itself.
     */
    override fun invoke(inflater: LayoutInflater): FragmentChatBotBNBinding = FragmentChatBotBNBinding.inflate(inflater)
}
