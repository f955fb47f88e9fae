/*
 * Shows two daily cooldowns, one for using the spinner and one for watching a rewarded ad. Each is
 * measured from a timestamp in preferences and counted down by a SpinnerRewardTimer while its
 * button stays disabled. onCreated refreshes both buttons and wires back handling. System back,
 * the back button and the close button all go through backPressed, which picks the next screen
 * from the from extra and fromLanguage. Both timers are cancelled in onDestroy.
 */
package com.example.aiquestion.presentation.spinner

import ads.AdmobRewardedLoader
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import base.BaseActivity
import bindings.SpinnerBinding
import com.example.aiquestion.R
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.presentation.main.MainActivity
import spinnertimer.SpinnerRewardTimer

class SpinnerActivity : BaseActivity<SpinnerBinding>(SpinnerBinding::inflate) {

    private val sourceScreen: String? by lazy { intent?.getStringExtra("from") }
    var fromLanguage = false
    var useCountdownTimer: CountDownTimer? = null
    var rewardCountdownTimer: CountDownTimer? = null


    /**
     * Example: with from set to chatbot, the screen only finishes. With homeFragment and
     * fromLanguage false, the first check wins and InAppFirstActivity opens; the homeFragment
     * branch is reached only when fromLanguage is true. Every path other than chatbot finishes
     * after navigating.
     */
    fun backPressed() {
        Log.d("BaseActivityLogs", "setBackImageClick: $fromLanguage")
        if (sourceScreen == "chatbot") { // Opened from the chatbot
            finish()
        } else {
            if (!fromLanguage) {
                val navigate =
                    bundleOf("isFromLanguage" to true)
                val intent = Intent(this, InAppFirstActivity::class.java)
                intent.putExtras(navigate)
                startActivity(intent)
            } else if (sourceScreen == "homeFragment") {
                // Opened from the home screen: only this screen is closed
            } else {
                startActivity(Intent(this, MainActivity::class.java)) // Go to the main screen
            }
            finish()
        }
    }

    override fun onCreated() {
        refreshUseButton()
        refreshRewardedButton()
        binding.useButton.setOnClickListener { }
        onBackPressedDispatcher.addCallback(this) { backPressed() }
        binding.backButton.setOnClickListener { backPressed() }
        binding.rewardedButton.setOnClickListener { }
        binding.rewardedCounter.text =
            "Rewarded Ad (${diComponent.preferences().getAdCount()}/2)"
        binding.closeButton.setOnClickListener { backPressed() }
        binding.infoButton.setOnClickListener { }

    }

    val numberOrder = listOf(1, 4, 6, 2, 5, 3)
    private val admobRewarded by lazy { AdmobRewardedLoader() }
    var isTimerRunning = false


    /**
     * The button stays off until 24 hours after SPINNER_USE_TIME. Example: a use 10 hours ago
     * leaves 50,400,000 ms to count down. A missing key reads as 0, so the difference is huge, the
     * remaining time is negative and the button is enabled.
     */
    fun refreshUseButton() {
        val lastSpinUse = diComponent.preferences().sharedPreferences.getLong("SPINNER_USE_TIME",0L)
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastSpinUse
        // 86,400,000 fits in an Int; subtracting the Long difference makes remainingTime a Long.
        val twentyFourHoursInMillis = 24 * 60 * 60 * 1000
        val remainingTime = twentyFourHoursInMillis - timeDiff
        if (remainingTime > 0) {
            binding.useButton.isEnabled = false
            useCountdownTimer?.cancel() // Cancel any previous timer if running
            useCountdownTimer = SpinnerRewardTimer(remainingTime, this, 0)
            useCountdownTimer?.start()
        } else {
            binding.useButton.isEnabled = true
            binding.useLabel.text = getString(R.string.use)
        }
    }

    fun refreshRewardedButton() {
        val lastRewardedWatch = diComponent.preferences().sharedPreferences.getLong("REWARDED_WATCH_TIME",0L)
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastRewardedWatch
        val twentyFourHoursInMillis = 24 * 60 * 60 * 1000
        val remainingTime = twentyFourHoursInMillis - timeDiff
        if (remainingTime > 0) {
            binding.rewardedButton.isEnabled = false
            rewardCountdownTimer?.cancel()
            // Same 24-hour rule keyed on REWARDED_WATCH_TIME; the timer gets 1 here where the use
            // cooldown passes 0.
            rewardCountdownTimer = SpinnerRewardTimer(remainingTime, this, 1)
            rewardCountdownTimer?.start()
        } else {
            binding.rewardedButton.isEnabled = true
            binding.rewardedLabel.text = getString(R.string.watch_rewarded_ad)
        }
    }

    override fun onDestroy() {
        // Both cooldowns update this screen's views, so they end with it.
        useCountdownTimer?.cancel()
        rewardCountdownTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
