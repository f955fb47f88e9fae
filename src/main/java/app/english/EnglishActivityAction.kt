package app.english

import adhelpers.RewardedAdHolder
import com.example.aiquestion.presentation.assistant.writing.EnglishActivity

/** Ad steps of the writing assistant hub; kind 3 shows the loaded interstitial. */
class EnglishActivityAction(private val activity: EnglishActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Does nothing when no interstitial is loaded. Other kinds do nothing at all.
            3 -> RewardedAdHolder.interstitialAd?.show(activity)
        }
    }
}
