/*
 * Handles a star rating from a dialog. The dialog is closed on any change; ratings below 4 open a
 * feedback email, and ratings of 4 or more open the app's store page.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.example.aiquestion.R

class RatingDialogListener(
    private val dialog: AlertDialog,
    private val fragment: ScanFragment
) : RatingBar.OnRatingBarChangeListener {
    /**
     * Runs on every rating change, whether or not fromUser is set.
     */
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        dialog.dismiss()
        // For example, 3.5 goes to the email branch, while exactly 4.0 goes to the store.
        if (rating < 4.0f) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(fragment.requireContext().getString(R.string.mail))
            )
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.requireContext().getString(R.string.feedback))
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            emailIntent.type = "text/html"
            // The mail intent is limited to one app package. Only ActivityNotFoundException is
            // caught here, and it is printed.
            emailIntent.setPackage("com.google.android.gm")
            try {
                fragment.startActivity(Intent.createChooser(emailIntent, "Send mail"))
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        } else {
            // A market: URI needs a store app to handle it; if none is found, the same page is
            // opened through the web URL instead.
            try {
                fragment.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.requireContext().packageName))
                )
            } catch (ex: ActivityNotFoundException) {
                fragment.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName))
                )
            }
        }
    }
}
