/*
 * Handles clicks on the password screen in one of two modes, chosen by clickIntent: 0 closes the
 * activity, and any other value checks the entered PIN. The check hashes the trimmed text, asks
 * the activity to verify the hash and stores the outcome as a boolean preference. On success it
 * also schedules a worker to run three hours later. The activity then moves to MainActivity only
 * when the preferences report the app as purchased.
 */
package app.password.ui

import android.content.Intent
import android.view.View
import androidx.core.content.edit
import com.example.aiquestion.adsintegration.utilities.manager.ClearPremiumWorker
import com.example.aiquestion.feature.main.MainActivity
import com.example.aiquestion.presentation.password.PasswordActivity
import util.ToastUtil
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * mActivity must expose binding, diComponent and verifyPin; the listener keeps no state of its own
 * between clicks.
 */
class PasswordButtonClickListener(val mActivity: PasswordActivity, val clickIntent: Int) :
    View.OnClickListener {


    override fun onClick(v: View?) {
        when (clickIntent) {
            0 -> {
                mActivity.finish()
            }
            else -> {

                // Trimming means input made only of whitespace counts as empty.
                val pin = mActivity.binding.passEditText.text.toString().trim()
                if (pin.isEmpty()) {
                    ToastUtil.show(
                        mActivity,
                        "Please Enter Passcode to proceed"
                    )
                    return
                }

                val prefs = mActivity.diComponent.preferences()

                // Each digest byte becomes two lowercase hex digits, so the 32-byte SHA-256 result
                // is a 64-character string; for example byte 10 becomes "0a".
                val generated = MessageDigest.getInstance("SHA-256")
                    .digest(pin.toByteArray())
                    .joinToString("") { "%02x".format(it) }

                val result = mActivity.verifyPin(generated)

                // Assigned exactly once in each branch, so the write below always stores this
                // click's outcome.
                val purchasedByPin: Boolean
                if (result) {
                    ToastUtil.show(
                        mActivity,
                        mActivity.resources.getString(2131951949)
                    )

                    // one-off request that clears the pin purchase after three hours
                    val myWorkRequest = OneTimeWorkRequestBuilder<ClearPremiumWorker>()
                        .setInitialDelay(3L, TimeUnit.HOURS)
                        .addTag("ResetPurchaseWorkerTag")
                        .build()

                    // Each success enqueues a new tagged but non-unique request, so repeated
                    // successes leave several pending requests.
                    WorkManager
                        .getInstance(mActivity)
                        .enqueue(myWorkRequest)
                    purchasedByPin = true
                } else {
                    ToastUtil.show(
                        mActivity,
                        mActivity.resources.getString(2131951809)
                    )
                    // A failed check writes false, replacing any earlier true.
                    purchasedByPin = false
                }

                // The core-ktx edit block commits with apply by default, so the write is
                // asynchronous.
                prefs.sharedPreferences.edit {
                    putBoolean("isAppPurchasedByPin", purchasedByPin)
                }

                // Preferences are read again here, and after a failure the activity stays open for
                // another attempt.
                if (mActivity.diComponent.preferences().isAppPurchased) {
                    mActivity.startActivity(Intent(mActivity, MainActivity::class.java))
                    mActivity.finish()
                }

            }


        }
    }
}
