package app.dalbetra.tasks

import com.example.aiquestion.data.apiChatGpt.ChatGptResponseGet
import com.example.aiquestion.feature.scannedQuestion.ScannedQuestionActivity
import app.util.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import android.view.View

internal suspend fun ScannedQuestionActivity.requestChatGptAnswer() {
    // Result is handled in place, so a failure never throws out of this coroutine; both callbacks
    // run on the caller's dispatcher.
    val response = ChatGptResponseGet().sendMessageToChatGPT(prompt)
    response.onSuccess { answer ->
        binding.progressView.visibility = View.GONE
        handleChatGptSuccess(answer, isPurchased())
    }
    response.onFailure { error ->
        ToastUtil.show(
            this,
            "Error: ${error.message}"
        )
        // Failure re-enables the action button so the user can retry after the error and retry
        // views appear.
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.retryView.visibility = View.VISIBLE
        binding.actionButton.isEnabled = true
    }
}

internal suspend fun ScannedQuestionActivity.showAnswerAfterDelay() {
    // The half-second pause comes before consuming state, so the ad event fires only after the
    // delay completes.
    delay(500L)
    viewModel.consume()
    viewModel.act(activity = this, event = ScnQntEvent.ShowAnswerAd)
}

internal suspend fun ScannedQuestionActivity.observeViewModelState() {
    viewModel.interstitialState.collectLatest { state ->
        handleInterstitialState(state)
    }
}
