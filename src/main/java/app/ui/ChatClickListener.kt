package app.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.main.MainLaunchCoroutine
import callbacks.RewardedLoadCallback
import com.example.aiquestion.feature.main.MainActivity
import kotlinx.coroutines.launch
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import rewarded.RewardedAdManager
import util.AnalyticsLogger

/**
 * Click handlers of [ChatBotFragment] and of its limit dialog, selected by [kind].
 */
class ChatClickListener(val fragment: ChatBotFragment, val kind: Int) : View.OnClickListener {


    /**
     * Kinds 2, 3 and other values act on fragment.dialog, which must be created by the send flow
     * before these listeners fire.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Back button
                // The main screen's chat-bot back press shows the chat-bot interstitial.
                (fragment.requireActivity() as? MainActivity)?.let { activity ->
                    activity.lifecycleScope.launch { MainLaunchCoroutine(activity, 0)(this) }
                }
                fragment.requireActivity()
                    .onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // Credits badge: opens the in-app purchase screen when no credits are left
                if (fragment.diComponent.preferences().getCredits() <= 0) {
                    AnalyticsLogger.logEvent(
                        fragment.requireContext(),
                        "InAppFirstActivity-From-Chatbot"
                    )
                    fragment.requireActivity().apply { startActivity(Intent(this, InAppFirstActivity::class.java)) }
                }
            }
            // The limit dialog is closed and the loading dialog shown before the rewarded ad
            // starts loading.
            2 -> {
                // Watch ad button of the limit dialog
                if (fragment.dialog.isShowing) fragment.dialog.dismiss()
                (fragment.loadingDialogLazy.value as Dialog).show()
                val rewardedAdId = fragment.diComponent.remoteConfig().rewardedAdUnit

                (fragment.rewardedAdManagerLazy.value as RewardedAdManager).loadRewardedAd(
                    fragment.requireActivity(),
                    rewardedAdId,
                    fragment.diComponent.preferences().isSubscribed() || fragment.diComponent.preferences().isLifetimePurchased(),
                    (fragment.diComponent.networkChecker.value.isConnected()),
                    RewardedLoadCallback(15, fragment)
                )
            }
            3 -> {
                // Premium button of the limit dialog
                AnalyticsLogger.logEvent(
                    fragment.requireContext(),
                    "InAppDialogFragment-ReachedLimitedDialog"
                )
                // Dismissing only when showing avoids acting on a dialog already closed.
                if (fragment.dialog.isShowing) fragment.dialog.dismiss()
                fragment.requireActivity().apply { startActivity(Intent(this, InAppFirstActivity::class.java)) }

            }
            else ->
                // Close button of the limit dialog
                fragment.dialog.dismiss()
        }
    }

}
