/*
 * Gson request body: the model name plus the messages in the order they are sent.
 */
package com.example.aiquestion.data.apiChatGpt

data class ChatGPTRequest(
    val model: String,
    val messages: List<Message>
)
