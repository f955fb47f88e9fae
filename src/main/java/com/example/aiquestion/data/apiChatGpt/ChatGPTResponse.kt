/*
 * Gson response body; only the first entry of choices is read.
 */
package com.example.aiquestion.data.apiChatGpt

data class ChatGPTResponse(
    val choices: List<Choice>
)
