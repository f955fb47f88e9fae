/*
 * Unlocks premium access with a passcode: the entered text is trimmed, hashed with SHA-256 into
 * lowercase hex and handed to the native verifyPin. The result is stored in preferences as
 * isAppPurchasedByPin. A correct code also schedules ClearPremiumWorker three hours later. The
 * screen moves on to MainActivity only when the preferences then report premium.
 */
package com.example.aiquestion.presentation.password

import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import base.BaseActivity
import app.password.ui.ActivityPasswordBindingInflater
import databinding.ActivityPasswordBinding
import com.example.aiquestion.R
import com.example.aiquestion.adsintegration.utilities.manager.ClearPremiumWorker
import com.example.aiquestion.presentation.main.MainActivity
import util.ToastUtil
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

class PasswordActivity : BaseActivity<ActivityPasswordBinding>(ActivityPasswordBindingInflater) {
    /**
     * Implemented in native code; the companion initializer loads the library when this class is
     * loaded, so it is in place before any instance can call this.
     */
    external fun verifyPin(pin: String): Boolean

    override fun onCreated() {

        val b = binding

        b.submitButton.setOnClickListener{
            val inputPin = b.passEditText.text.toString().trim()
            if (inputPin.isEmpty()) {
                ToastUtil.show(this, "Please Enter Passcode to proceed")
                return@setOnClickListener
            } else {
                val premiumManager = diComponent.preferences()
                // Each of the 32 digest bytes becomes two hex digits, giving 64 characters; a byte
                // of -1 formats as ff and a byte of 10 as 0a.
                val hashedInput = MessageDigest.getInstance("SHA-256")
                    .digest(inputPin.toByteArray())
                    .joinToString("") { "%02x".format(it) }

                val isCorrectPasscode = verifyPin(hashedInput)
                if (isCorrectPasscode) {
                    ToastUtil.show(this, resources.getString(R.string.unlocked_successfully))
                    val resetWorkRequest = OneTimeWorkRequestBuilder<ClearPremiumWorker>()
                        .setInitialDelay(3, TimeUnit.HOURS) // Set delay for 3 hours
                        .addTag("ResetPurchaseWorkerTag")
                        .build()
                    // Plain enqueue, so each correct submission schedules its own delayed request
                    // under the shared tag.
                    WorkManager.getInstance(this).enqueue(resetWorkRequest)
                } else {
                    ToastUtil.show(this, resources.getString(R.string.Invalid_passcode))
                }

                val editor = premiumManager.sharedPreferences.run { edit() }
                // Written on both outcomes, so a wrong passcode stores false over any earlier
                // true.
                editor.putBoolean("isAppPurchasedByPin", isCorrectPasscode)
                editor.apply()
                if (premiumManager.isPremium()) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }

            }
        }

        b.backButton.setOnClickListener{
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0

        init {
            System.loadLibrary("tutor")
        }
    }


}
