/*
 * Implements several fragment actions as one function object whose kind picks the branch: 0 builds
 * the non-cancelable loading dialog that becomes the value of loadingDialogLazy, 1 checks that
 * messages exist and some are selected before opening the report sheet, 2 sends the typed text,
 * and any other kind shows the rewarded ad. The send path reads the prompt template, subscription
 * and credits from diComponent preferences, appends the user message at once and adds the reply
 * from a coroutine on the fragment's lifecycleScope. Users without credits get the reached-limit
 * dialog instead, whose buttons are ChatClickListener kinds 2 to 4.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import ui.binding.RootViewBinding
import callbacks.RewardedShowCallback
import com.example.aiquestion.R
import com.example.aiquestion.data.apiChatGpt.ChatGptResponseGet
import databinding.DialogReachedLimitBinding
import com.example.aiquestion.databinding.FragmentChatBotBNBinding
import com.example.aiquestion.domain.modal.MessageChat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import report.ReportBottomSheet
import rewarded.RewardedAdManager
import util.AnalyticsLogger
import util.ToastUtil

/**
 * Lazy initializer and click actions of [ChatBotFragment], selected by [kind].
 */
class ChatFragmentLambda(val fragment: ChatBotFragment, val kind: Int) : () -> Any {


    /**
     * Returns Any so one class can serve as a lazy initializer that returns the dialog and as a
     * click action that returns Unit.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Property initializer from field `loadingDialogLazy`.
            val loadingBinding = RootViewBinding.inflate(LayoutInflater.from(fragment.requireContext()))
            loadingBinding.textView.text = "Loading Ad..."
            // Not cancelable, so the loading dialog stays until code dismisses it.
            MaterialAlertDialogBuilder(fragment.requireContext()).setView(loadingBinding.rootView).setCancelable(false).create()
        }
        1 -> {
            // Report button
            if (fragment.messages.isEmpty()) {
                Toast.makeText(fragment.requireContext(), "Please ask something first", Toast.LENGTH_SHORT).show()

            } else {
                // The adapter's selection is read as a set of Int positions into items, each
                // mapped to its MessageChat, so an empty selection means nothing was picked.
                val selectedMessages = (fragment.chatAdapter.selection as Set<*>).map { fragment.chatAdapter.items[it as Int] as MessageChat }
                if (selectedMessages.isEmpty()) {
                    Toast.makeText(fragment.requireContext(), "Please select text to report", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    ReportBottomSheet().show(fragment.requireActivity().supportFragmentManager, "ReportBottomSheet")
                }
            }
            Unit
        }
        2 -> {
            // Send button
            AnalyticsLogger.logEvent(
                fragment.requireContext(), "sendRequestFromChatBot"
            )

            // The text is read once so the empty check and every send path use the same string.
            val text = (fragment._binding!! as FragmentChatBotBNBinding).etMessage.text.toString()
            if (text.isEmpty()) {
                ToastUtil.show(fragment.requireContext(), "write something")
            } else {
                // A template saved under open_ai_prompt takes precedence over the built-in
                // default.
                val promptTemplate = fragment.diComponent.preferences().sharedPreferences.getString(
                    "open_ai_prompt",
                    "You are a conversational assistant that answers user questions clearly, conversationally.\n                    **Inputs:**\n                    - User Message: {{userMessage}}\n                    **Instructions:**\n                    - Respond conversationally as if you're in a chat with the user.\n                    - Always prioritize clarity, helpfulness, and relevance.\n                    **Strict Safety Rules:**\n                    - If the message includes or promotes **child abuse, exploitation, grooming, sexualization of minors, or child endangerment**, respond only with:\n                    **\"This content violates safety guidelines and cannot be processed.\"**\n                    - If the message is **adult in nature (18+)**, respond only in an **educational, non-graphic, neutral tone**.\n                    - Do not engage with or promote harmful, unsafe, or exploitative content.\n                    - If the message is general and safe (e.g., about AI, tech, education, social media, daily life), answer normally and helpfully.\n                    **Output:**\n                    Reply conversationally based on the user’s message, while strictly applying the safety rules above."
                )
                // Each {{userMessage}} placeholder becomes the typed text; for example "hi" turns
                // "Message: {{userMessage}}" into "Message: hi".
                val finalPrompt = promptTemplate?.replace("{{userMessage}}", text)

                // Subscribed or lifetime users send without reading or spending credits.
                if (fragment.diComponent.preferences().isSubscribed() || fragment.diComponent.preferences().isLifetimePurchased()) {
                    fragment.addMessage(text, true)
                    fragment.hideKeyboard()
                    (fragment._binding!! as FragmentChatBotBNBinding).etMessage.text.clear()
                    fragment.lifecycleScope.launch {
                        val botMessageResponse =
                            ChatGptResponseGet().sendMessageToChatGPT(finalPrompt!!)
                        // A success appends the reply as a bot message; a failure only shows a
                        // toast, and the user's message stays in the list.
                        if (botMessageResponse.isSuccess) {
                            fragment.addMessage(botMessageResponse.getOrThrow(), false)
                        }
                        if (botMessageResponse.isFailure) {
                            ToastUtil.show(fragment.requireContext(), "Something Went Wrong")
                        }
                    }
                } else {
                    fragment.remainingQuota = fragment.diComponent.preferences().getCredits()
                    // Zero or negative credits open the limit dialog instead of sending, and the
                    // typed text stays in the field.
                    if (fragment.remainingQuota <= 0) {
                        val rewardDialog = DialogReachedLimitBinding.inflate(LayoutInflater.from(fragment.requireContext()))
                        val watchAd = rewardDialog.watchAdButton
                        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.CustomDialog)
                        // Stored in the fragment's dialog field so ChatClickListener can dismiss
                        // it from the dialog's buttons.
                        fragment.dialog = builder.setView(rewardDialog.root).setCancelable(false).create()
                        val lastWatch =
                            fragment.diComponent.preferences().sharedPreferences.getLong("REWARDED_WATCH_TIME", 0L)
                        val currentTime = System.currentTimeMillis()
                        val timePassed = currentTime - lastWatch
                        // The watch button stays disabled until 24 hours (86,400,000 ms) have
                        // passed since the time saved under REWARDED_WATCH_TIME; a watch 20 hours
                        // ago leaves 14,400,000 ms. With nothing saved, the default 0 makes the
                        // remainder negative and the button enabled.
                        val remainingTime = 24 * 60 * 60 * 1000 - timePassed
                        if (remainingTime > 0) {
                            watchAd.isEnabled = false
                            // Any earlier countdown is cancelled before the new one is stored, so
                            // only the latest timer runs and onDestroyView can stop it.
                            fragment.rewardTimer?.cancel()
                            fragment.rewardTimer =
                                AdCountdownTimer(remainingTime, rewardDialog, fragment, 0).start()
                        } else {
                            watchAd.isEnabled = true
                            watchAd.text = fragment.resources.getString(R.string.watch_ad)
                        }
                        watchAd.setOnClickListener(
                            ChatClickListener(
                                fragment, 2
                            )
                        )
                        rewardDialog.premiumButton.setOnClickListener(
                            ChatClickListener(
                                fragment, 3
                            )
                        )
                        rewardDialog.closeButton.setOnClickListener(
                            ChatClickListener(
                                fragment, 4
                            )
                        )
                        fragment.dialog.show()
                    } else {
                        // With credits left, the message is shown and the field cleared before the
                        // request, as on the premium path.
                        fragment.addMessage(text, true)
                        fragment.hideKeyboard()
                        (fragment._binding!! as FragmentChatBotBNBinding).etMessage.text.clear()

                        fragment.lifecycleScope.launch {
                            val botMessageResponse =
                                ChatGptResponseGet().sendMessageToChatGPT(finalPrompt!!)
                            if (botMessageResponse.isSuccess) {
                                // A credit is spent only after a successful reply: with 3 credits,
                                // success stores and shows 2, while a failure keeps 3.
                                fragment.remainingQuota--
                                fragment.diComponent.preferences().setCredits(fragment.remainingQuota)
                                (fragment._binding!! as FragmentChatBotBNBinding).tvCredits.text = fragment.remainingQuota.toString()
                                fragment.addMessage(botMessageResponse.getOrThrow(), false)
                            }
                            // Failures show the exception's message, which prints as "null" when
                            // the exception has none.
                            if (botMessageResponse.isFailure) {
                                val exception = botMessageResponse.exceptionOrNull()
                                ToastUtil.show(fragment.requireContext(), "Error: ${exception?.message}")
                            }
                        }
                    }
                }
            }
            Unit
        }

        else -> {
            // Any kind other than 0, 1 or 2 shows the loaded rewarded ad through rewardedAdManagerLazy.
            val rewardedAdManager = fragment.rewardedAdManagerLazy.value as RewardedAdManager
            // Uses the same manager instance that ChatClickListener kind 2 loads the ad with,
            // since both read rewardedAdManagerLazy.
            rewardedAdManager.showRewardedAd(fragment.requireActivity(), RewardedShowCallback(14, fragment))
            Unit
        }
    }

}
