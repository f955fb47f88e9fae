/*
 * Handles taps on the bookmark scan detail screen, with the action code choosing the behaviour.
 * Code 0 logs an explanation-click event, then either reveals the full scan result or opens
 * InAppFirstActivity. Any other code finishes the activity.
 */
package app.bookmark.ui

import app.util.AdViewVisibilityUtils
import util.AnalyticsLogger
import databinding.BookMarkScanDetailBinding
import android.content.Intent
import android.view.View
import com.example.aiquestion.presentation.bookmark.detail.BookMarkScanDetailActivity
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity

internal class BookMarkClickListener(
    val activity: BookMarkScanDetailActivity, val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {

            0 -> {
                AnalyticsLogger.logEvent(activity, "ExplanationClickFromBookmark")


                // Either flag is enough to reveal the result: the detailed card is shown and
                // filled with the activity's scanResult, and the blurred card is hidden.
                if (activity.diComponent.preferences().isPremium() || activity.diComponent.preferences().isSubscribed()) {

                    val cardViewDetailedResponseScan =
                        (activity.binding as BookMarkScanDetailBinding).cardViewDetailedResponseScan
                    AdViewVisibilityUtils.show(cardViewDetailedResponseScan)

                    (activity.binding as BookMarkScanDetailBinding).scanResultText.text = activity.scanResult

                    val blurredCardScan =
                        (activity.binding as BookMarkScanDetailBinding).blurredCardScan
                    AdViewVisibilityUtils.hide(blurredCardScan)


                } else {
                    // Without either flag nothing is revealed; the explanation stays hidden and
                    // InAppFirstActivity is started on top of this screen.
                    activity.startActivity(
                        Intent(
                            activity, InAppFirstActivity::class.java
                        )
                    )
                }

            }

            else -> activity.finish()
        }

    }

}
