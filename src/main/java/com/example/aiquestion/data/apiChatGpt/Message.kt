/*
 * A single chat message, as a role and its text; requests here use the role "user".
 */
package com.example.aiquestion.data.apiChatGpt

data class Message(
    val role: String,
    val content: String
)
