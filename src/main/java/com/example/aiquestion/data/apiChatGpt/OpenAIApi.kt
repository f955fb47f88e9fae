/*
 * A Retrofit POST of a chat request to chat completions, resolved against the client's base URL.
 */
package com.example.aiquestion.data.apiChatGpt

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** OpenAI chat completions. */
interface OpenAIApi {
    @POST("v1/chat/completions")
    fun sendChatRequest(@Body request: ChatGPTRequest): Call<ChatGPTResponse>
}
