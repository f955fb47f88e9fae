/*
 * Routes each tap to one fixed action chosen by the integer given when the listener is built, so
 * one class can serve several views of the settings screen. Most actions start another activity or
 * an external app through intents. The privacy, share, terms and feedback paths also disable their
 * card through the activity's binding and post a task that enables it again after 1000 ms. The
 * rate path runs in the activity's lifecycle coroutine scope and picks either an in-app review
 * flow or opening a link.
 */
package setting.ui

import util.ToastUtil
import kotlinx.coroutines.launch
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.example.aiquestion.R
import com.example.aiquestion.feature.language.ui.SelectLanguageActivity
import com.example.aiquestion.presentation.password.PasswordActivity
import com.example.aiquestion.presentation.setting.SettingActivity
import com.example.aiquestion.presentation.tutorial.TutorialActivity
import androidx.core.os.bundleOf

/**
 * The action values 0 to 7 each select one branch, and any other value sends feedback email; the
 * listener keeps a reference to the activity for as long as a view holds it.
 */
class SettingClickListener(
    private val activity: SettingActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                openPrivacyPolicy(activity)
            }
            1 -> {
                shareApp(activity)
            }
            2 -> {
                openTermsOfService(activity)
            }
            3 -> {
                // Starts the tutorial with an explicit intent and leaves this screen on the back
                // stack beneath it.
                activity.startActivity(Intent(activity, TutorialActivity::class.java))
            }

            4 -> {
                activity.finish()
            }

            5 -> {
                // The Boolean extra under the key isFromSetting is set to true for the language
                // screen to read.
                activity.startActivity(Intent(activity, SelectLanguageActivity::class.java).apply {
                    putExtras(bundleOf(
                        Pair("isFromSetting", true)
                    ))
                })
            }

            6 -> {
                  activity.startActivity(Intent(activity, PasswordActivity::class.java))

            }
            7 -> {
                // The coroutine is cancelled when the activity is destroyed. The review flow is
                // used only when both checks are true, and && skips the second check, and its
                // getReviewSettings call, when the first is false. The completion opens the action
                // link and then stores false through storeShowShareRequest. Each !! throws
                // NullPointerException inside the coroutine if its call returns null.
                activity.lifecycleScope.launch {
                    if (ShareRequestPreference.getDefaultPreference(activity)!!
                            .shouldShowShareRequest(activity) && Review.isLocalReviewFlowEnabled(
                            Review.getReviewSettings()!!.isReview)!!
                    ) Review.launchReviewFlow(activity,
                        onReviewComplete = {
                            Review.open(
                                activity, Review.getReviewSettings()!!.actionLink
                            )
                            ShareRequestPreference.getDefaultPreference(activity)!!.storeShowShareRequest(
                                activity, false
                            )
                        }
                    ) else Review.open(
                        activity, Review.getReviewSettings()!!.actionLink
                    )
                }
            }

            else -> {
                // Runs for every action value outside 0 to 7.
                activity.binding.feedbackCard.setEnabled(false)
                try {
                    val sendEmail = Intent(Intent.ACTION_SEND)
                    // EXTRA_EMAIL expects an array of address strings, so the single address is
                    // wrapped in an array.
                    sendEmail.putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf(activity.resources.getString(R.string.email_address))
                    )
                    sendEmail.putExtra(
                        Intent.EXTRA_SUBJECT, activity.getString(R.string.is_this_working)
                    )
                    sendEmail.putExtra(
                        Intent.EXTRA_TEXT, ""
                    )
                    sendEmail.type = "text/html"
                    // Limits resolution of the intent to that one package, which the chooser below
                    // then wraps.
                    sendEmail.setPackage("com.google.android.gm")
                    activity.startActivity(
                        Intent.createChooser(
                            sendEmail, "Send mail"
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // A missing handler is only logged, and the user sees nothing; the card is
                    // still enabled again below.
                    e.printStackTrace()
                }
                activity.binding.feedbackCard.postDelayed({ activity.binding.feedbackCard.setEnabled(true) }, 1000)
            }
        }
    }

    // Each card is disabled while its action starts and re-enabled a second later to ignore repeated taps
    private fun openPrivacyPolicy(activity: SettingActivity) {
        activity.binding.privacyPolicyCard.setEnabled(false)
        try {
            val url = "https://policy.example/privacy"
            // ActivityNotFoundException is listed before the general catch because the first
            // matching clause wins, which keeps its more specific message.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast(activity, "No web browser found to open URL")
        } catch (e: Exception) {
            ToastUtil.showToast(activity, "Error launching web browser")
        }
        // Runs after success and after either caught failure, because both catches swallow the
        // exception.
        activity.binding.privacyPolicyCard.postDelayed({ activity.binding.privacyPolicyCard.setEnabled(true) }, 1000)
    }

    private fun shareApp(activity: SettingActivity) {
        activity.binding.shareCard.setEnabled(false)
        try {
            val myIntent = Intent()
            myIntent.action = Intent.ACTION_SEND
            myIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.packageName
            )
            myIntent.type = "text/plain"
            // Sent without a chooser, so the system either uses a default handler or shows its own
            // picker.
            activity.startActivity(myIntent)
        } catch (e: Exception) {
            // The retry offers the same text through the system chooser, which is always there.
            val myIntent = Intent()
            myIntent.action = Intent.ACTION_SEND
            myIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.packageName
            )
            myIntent.type = "text/plain"
            activity.startActivity(Intent.createChooser(myIntent, "Share via"))
        }
        activity.binding.shareCard.postDelayed({ activity.binding.shareCard.setEnabled(true) }, 1000)
    }

    private fun openTermsOfService(activity: SettingActivity) {
        activity.binding.termsCard.setEnabled(false)
        try {
            val url = "https://policy.example/terms"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Shows a short toast through the application context.
            Toast.makeText(activity.getApplicationContext(), "No web browser found to open URL", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(activity.getApplicationContext(), "Error launching web browser", Toast.LENGTH_SHORT).show()
        }
        activity.binding.termsCard.postDelayed({ activity.binding.termsCard.setEnabled(true) }, 1000)
    }
}
