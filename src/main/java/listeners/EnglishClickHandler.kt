/*
 * Routes a tap on the writing assistant hub by kind: 0 sets generatorMode true and 1 sets it
 * false, each before calling showInterstitialAd; any other value, not only 2, finishes the
 * activity.
 */
package listeners

import android.view.View
import com.example.aiquestion.presentation.assistant.writing.EnglishActivity

/** Choices of the writing assistant hub: 0 generate text, 1 enhance text, 2 back. */
class EnglishClickHandler(private val activity: EnglishActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.generatorMode = true
                activity.showInterstitialAd()
            }
            1 -> {
                activity.generatorMode = false
                activity.showInterstitialAd()
            }
            else -> activity.finish()
        }
    }
}
