/*
 * Sends the activity's prompt to ChatGPT and updates the screen with the answer or an error. The
 * view model's interstitial states are passed on to handleInterstitialState.
 */
package app.dalbetra.tasks

import com.example.aiquestion.data.apiChatGpt.ChatGptResponseGet
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import util.ToastUtil
import kotlinx.coroutines.flow.collectLatest
import android.view.View

internal suspend fun DalbeTraActivity.requestChatGptAnswer() {
    val response = ChatGptResponseGet().sendMessageToChatGPT(prompt)
    response.onSuccess { answer ->
        binding.loadingView.visibility = View.GONE
        // Purchase status is read when the answer arrives.
        handleChatGptSuccess(answer, isPurchased())
    }
    response.onFailure { error ->
        ToastUtil.show(
            this,
            "Error: ${error.message}"
        )
        // On failure, loading is hidden, the error and retry views appear, and the action button
        // is enabled again so the user can retry.
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.retryView.visibility = View.VISIBLE
        binding.actionButton.isEnabled = true
    }
}

internal suspend fun DalbeTraActivity.observeViewModelState() {
    // Because StateFlow never completes, this suspends until the calling coroutine is cancelled.
    viewModel.interstitialState.collectLatest { state ->
        handleInterstitialState(state)
    }
}
