/*
 * Two suspending UI helpers: one waits half a second, shows a toast and opens MainActivity, while
 * the other sends a prompt through ChatGptResponseGet and updates the result screen based on
 * whether the call succeeded.
 */
package app.ads.flow

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import com.example.aiquestion.data.apiChatGpt.ChatGptResponseGet
import com.example.aiquestion.feature.main.MainActivity
import com.example.aiquestion.feature.text.result.TextGeneratorResultActivity
import kotlinx.coroutines.delay
import util.ToastUtil

suspend fun showMainAfterDelay(context: Context, message: String) {
    // Suspends for 500 ms without blocking the thread.
    delay(500)
    // Show the message, then return to the main screen
    Toast.makeText(
        context,
        message,
        Toast.LENGTH_SHORT
    )
        .show()
    val intent = Intent(context, MainActivity::class.java).apply {
        // Lets startActivity work from a context that is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

suspend fun TextGeneratorResultActivity.fetchTextAnswer(prompt: String) {
    val chatGptResponseGet = ChatGptResponseGet()
    val gptResponse = chatGptResponseGet.sendMessageToChatGPT(prompt)
    gptResponse.onSuccess { response ->
        binding.loadingIndicator.visibility = View.GONE
        Log.d("respoccnse", response)
        responseText = response
        setResponse(response)
        binding.responseTextView.visibility = View.VISIBLE
    }
    // The loading indicator is hidden on both paths.
    gptResponse.onFailure {
        binding.loadingIndicator.visibility = View.GONE
        // Every failure shows this same message, whatever the cause.
        ToastUtil.show(this, "No Internet Connection")
    }
}
