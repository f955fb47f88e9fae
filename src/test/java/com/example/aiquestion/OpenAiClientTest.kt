/*
 * Sends one chat message through ChatGptResponseGet to a LocalAiServer whose address is written to
 * open_ai_base_url. It checks that the result succeeds and that its text contains 5. The call runs
 * on Dispatchers.IO while the test thread drives the main looper, where the response arrives.
 */
package com.example.aiquestion

import android.content.Context
import android.os.Looper
import com.example.aiquestion.data.apiChatGpt.ChatGptResponseGet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.LocalAiServer

/**
 * The OpenAI client (RetrofitClient -> OpenAIApi -> ApiKeyInterceptor) against the local stand-in
 * server, its base URL taken from the "open_ai_base_url" setting.
 */
@RunWith(RobolectricTestRunner::class)
class OpenAiClientTest {
    /**
     * A fresh server on a free port for each test instance.
     */
    private val server = LocalAiServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun chatCompletionComesFromTheConfiguredServer() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .edit().putString("open_ai_base_url", server.baseUrl()).commit()
        // Made off the test thread; a call made on the test thread itself would leave no one to
        // run the main looper for the response.
        val reply = CoroutineScope(Dispatchers.IO).async {
            ChatGptResponseGet().sendMessageToChatGPT("What is 2 + 3?")
        }
        // Retrofit delivers the response on the main looper.
        repeat(500) {
            // return@repeat only skips the rest of a round, so rounds after completion cost one
            // check each; there are at most 500 rounds of about 10 ms.
            if (reply.isCompleted) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // getCompleted throws if the call is still running, which fails the test.
        val result = reply.getCompleted()
        assertTrue("reply: $result", result.isSuccess)
        assertTrue("reply: ${result.getOrNull()}", result.getOrThrow().contains("5"))
    }
}
