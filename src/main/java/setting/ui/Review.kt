package setting.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Rating through Google Play: the in-app review flow (Play In-App Review), or the app's store
 * page opened directly.
 */
object Review {

    /** Whether the in-app review flow is used, and the store page opened otherwise or after it. */
    data class ReviewSettings(val isReview: Boolean, val actionLink: String)

    /**
     * getReviewSettings always returns this object, so its nullable type never yields null here.
     */
    private val settings = ReviewSettings(
        isReview = true,
        actionLink = "https://play.google.com/store/apps/details?id=com.example.aiquestion"
    )

    @JvmStatic
    fun getReviewSettings(): ReviewSettings? = settings

    /**
     * Returns its argument unchanged, never null.
     */
    @JvmStatic
    fun isLocalReviewFlowEnabled(isReview: Boolean): Boolean? = isReview

    /**
     * Requests the review flow and launches it; [onReviewComplete] runs once it has finished. When
     * the request fails the store page is opened instead.
     */
    @JvmStatic
    fun launchReviewFlow(activity: Activity, onReviewComplete: () -> Unit) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // Runs whether or not the review dialog appeared, because Play does not report
                // that.
                manager.launchReviewFlow(activity, request.result).addOnCompleteListener {
                    onReviewComplete()
                }
            } else {
                Log.w("Review", "requestReviewFlow failed", request.exception)
                // On a failed request [onReviewComplete] is not called; only the store page opens.
                open(activity, settings.actionLink)
            }
        }
    }

    @JvmStatic
    fun open(activity: Activity, link: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            Log.w("Review", "No activity to open $link", e)
        }
    }
}
