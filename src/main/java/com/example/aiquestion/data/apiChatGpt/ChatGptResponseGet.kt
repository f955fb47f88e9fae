/*
 * Turns a Retrofit callback call into a suspend function that returns a Result. Each call sends
 * one user message for a fixed model, enqueues it, and resumes the coroutine once from whichever
 * callback fires. A success carries the first choice's message content. A failure carries an error
 * for null content, a non-2xx status, or a transport error.
 */
package com.example.aiquestion.data.apiChatGpt

import android.util.Log

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatGptResponseGet {

    suspend fun sendMessageToChatGPT(userMessage: String): Result<String> {
        return suspendCancellableCoroutine { continuation ->
            val messageRequest = Message("user", userMessage)
            val chatRequest = ChatGPTRequest(
                model = "gpt-3.5-turbo",
                messages = listOf(messageRequest)
            )
            Log.d("userMessage", "$userMessage")

            val call = RetrofitClient.apiService.sendChatRequest(chatRequest)

            call.enqueue(object : Callback<ChatGPTResponse> {
                override fun onResponse(
                    call: Call<ChatGPTResponse>,
                    response: Response<ChatGPTResponse>
                ) {
                    if (response.isSuccessful) {
                        // An empty choices list or a missing body, message or content gives null
                        // here, and that resumes as a NullPointerException failure.
                        val botMessage = response.body()?.choices?.firstOrNull()?.message?.content
                        Log.d("botMessage", "Bot Response: $botMessage")
                        botMessage?.let {
                            continuation.resume(Result.success(it)) // Resume with success
                        } ?: continuation.resume(Result.failure(NullPointerException("Response content is null")))
                    } else {
                        // A non-2xx status, for example 401, becomes a failure whose message is
                        // "Error: 401".
                        continuation.resume(Result.failure(Exception("Error: ${response.code()}")))
                    }
                }

                override fun onFailure(call: Call<ChatGPTResponse>, t: Throwable) {
                    // Network and conversion errors are passed through unchanged as the failure
                    // cause.
                    continuation.resume(Result.failure(t)) // Resume with failure
                }
            })
        }
    }
}
