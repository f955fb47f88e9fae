/*
 * Handles both outcomes of a rewarded ad for three screens: a failed show becomes a toast, and an
 * earned reward adds credits through the screen's diComponent preferences. The kind picks the type
 * that target is cast to: 14 a chat-bot fragment, 20 the answer activity, anything else the text
 * enhancer activity. Every branch runs the same steps in order: check the ad count, store the new
 * count and credits, then store the time.
 */
package callbacks

import ads.AdShowListener
import ads.listener.RewardListener
import app.ui.ChatBotFragment
import com.example.aiquestion.feature.text.enhancer.TextEnhancerActivity
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import util.ToastUtil

/**
 * Outcome of a shown rewarded ad (the reward part of app.media.PurchaseFailureListener): kind 14
 * is the chat bot, 20 the answer screen, any other kind the text enhancer.
 */
class RewardedShowCallback(@JvmField val kind: Int, @JvmField var target: Any?) : RewardListener, AdShowListener {

    /**
     * Nothing needs to happen before the reward arrives, so all the credit work waits for
     * onUserEarnedReward.
     */
    override fun onRewardPrepared() {}

    override fun onAdFailedToShow() {
        when (kind) {
            // The chat bot is a fragment, so it takes its context from requireContext, which
            // throws if the fragment is detached.
            14 -> ToastUtil.show((target as ChatBotFragment).requireContext(), "Ad not available at the moment. Please try again later.")
            20 -> ToastUtil.show(target as DalbeTraActivity, "Ad not available at the moment. Please try again later.")
            else -> ToastUtil.show(target as TextEnhancerActivity, "Ad not available at the moment. Please try again later.")
        }
    }

    // Grants 2 credits per rewarded ad, at most 2 ads before the 24 hour wait starts.
    override fun onUserEarnedReward() {
        when (kind) {
            14 -> {
                val fragment = target as ChatBotFragment
                var adCount = fragment.diComponent.preferences().getAdCount()
                // With two ads already counted, nothing is granted and only the wait message
                // shows; this path does not raise the count past 2.
                if (adCount >= 2) {
                    ToastUtil.show(fragment.requireContext(), "next ad in 24 hour")
                } else {
                    // The count is saved before the credits. For example, a count of 0 becomes 1,
                    // and stored credits of 5 become 7, which are shown in tvCredits and copied to
                    // remainingQuota.
                    adCount++
                    fragment.diComponent.preferences().setAdCount(adCount)
                    val credits = fragment.diComponent.preferences().getCredits() + 2
                    fragment.diComponent.preferences().setCredits(credits)
                    fragment.binding.tvCredits.setText(credits.toString())
                    fragment.remainingQuota = credits
                    // Only the second ad stamps the time that starts the wait; after the first ad
                    // (count 1) the last ad time stays as it was.
                    if (adCount == 2) {
                        fragment.diComponent.preferences().setLastAdTime(System.currentTimeMillis())
                    }
                }
            }
            20 -> {
                val activity = target as DalbeTraActivity
                var adCount = activity.diComponent.preferences().getAdCount()
                if (adCount >= 2) {
                    ToastUtil.show(activity, "next ad in 24 hour")
                } else {
                    // These are the chat bot's steps, but the new total goes to attempts and is
                    // toasted, for example "You win 7 credits" after 5 + 2.
                    adCount++
                    activity.diComponent.preferences().setAdCount(adCount)
                    val credits = activity.diComponent.preferences().getCredits() + 2
                    activity.diComponent.preferences().setCredits(credits)
                    activity.attempts = credits
                    ToastUtil.show(activity, "You win " + credits + " credits")
                    if (adCount == 2) {
                        activity.diComponent.preferences().setLastAdTime(System.currentTimeMillis())
                    }
                }
            }
            else -> {
                // Any kind other than 14 or 20 lands here and is cast to the text enhancer
                // activity.
                val activity = target as TextEnhancerActivity
                var adCount = activity.diComponent.preferences().getAdCount()
                if (adCount >= 2) {
                    ToastUtil.show(activity, "next ad in 24 hour")
                } else {
                    adCount++
                    activity.diComponent.preferences().setAdCount(adCount)
                    val credits = activity.diComponent.preferences().getCredits() + 2
                    activity.diComponent.preferences().setCredits(credits)
                    activity.attempts = credits
                    ToastUtil.show(activity, "You win " + credits + " credits")
                    if (adCount == 2) {
                        activity.diComponent.preferences().setLastAdTime(System.currentTimeMillis())
                    }
                }
            }
        }
    }
}
