package com.example.aiquestion.data.apiChatGpt

/** One completion choice; its message carries the reply. */
data class Choice(
    val message: Message?
)
