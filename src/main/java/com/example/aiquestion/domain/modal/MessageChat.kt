package com.example.aiquestion.domain.modal

/** One chat line: the user's message (isUser) or the bot's reply. */
data class MessageChat(val text: String, val isUser: Boolean)
