package com.example.aiquestion.feature.spinner

import android.content.Intent
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.util.Log
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import com.example.aiquestion.R
import ads.AdmobRewardedLoader
import app.callbacks.CallbackDispatcher
import app.spinner.ui.SpinnerBindingInflater
import app.spinner.ui.SpinnerClickListener
import base.BaseActivity
import com.example.aiquestion.databinding.ActivitySpinnerBinding
import com.example.aiquestion.feature.main.MainActivity
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity

class SpinnerActivity :
    BaseActivity<ActivitySpinnerBinding>(SpinnerBindingInflater) {

    var fromHome = false
    var spinnerTimer: CountDownTimer? = null
    var rewardTimer: CountDownTimer? = null
    var isRewardClaimed = false
    val sourceScreen: String by lazy(ScreenSourceInitializer(this, 0))

    val spinnerNumbers: MutableList<Int> = mutableListOf(1, 4, 6, 2, 5, 3)

    /** True while the wheel turns; the other buttons wait for it. */
    var isSpinning = false

    /** Set when the premium screen was opened from here. */
    var openedInApp = false

    val rewardAdLoader = AdmobRewardedLoader()

    fun backPressed() {
        Log.d("BaseActivityLogs", "setBackImageClick: $fromHome")
        // Back from the chatbot always just closes; this check comes before fromHome.
        if (sourceScreen == "chatbot") {
            finish()
        } else if (!fromHome) {
            val bundle = bundleOf(
                Pair(
                    "isFromLanguage", true
                )
            )
            startActivity(
                Intent(this@SpinnerActivity, InAppFirstActivity::class.java).putExtras(bundle)
            )
            finish()
        } else {
            // From the home fragment the main screen is still below, so finishing is enough;
            // otherwise it is started again.
            if (sourceScreen == "homeFragment") {
                finish()
            } else {
                startActivity(Intent(this@SpinnerActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    fun updateRewardCountdown() {
        val prefs = diComponent.preferences().sharedPreferences
        // Check delay (24 hours) for Rewarded Watch Time
        // Default 0 means "No Delay / Click Anytime" if never clicked
        val lastClickTime = prefs.getLong("REWARDED_WATCH_TIME", 0L)
        val currentTime = System.currentTimeMillis()
        // The cooldown is 24 hours in milliseconds. Example: last use 10 hours ago leaves 86400000
        // - 36000000 = 50400000 ms, about 14 hours. A stored 0 gives a negative value, so the
        // button unlocks.
        val timeLeft = DateUtils.DAY_IN_MILLIS - (currentTime - lastClickTime)

        if (timeLeft > 0) {
            // Lock Button
            binding.rewardButton.isEnabled = false

            // START TIMER
            rewardTimer?.cancel()
            rewardTimer = CountdownTimer(timeLeft, this, 1).start()

        } else {
            // Unlock Button (24 Hours Passed or Never Clicked)
            binding.rewardButton.isEnabled = true
            binding.rewardButtonText.text = getString(R.string.watch)
        }
    }

    fun updateSpinnerCountdown() {
        val prefs = diComponent.preferences().sharedPreferences
        // Check delay (24 hours) for Spinner Usage Time
        // Default 0 means "No Delay / Click Anytime" if never clicked
        val lastClickTime = prefs.getLong("SPINNER_USE_TIME", 0L)
        val currentTime = System.currentTimeMillis()
        // Same 24-hour rule as the reward button, using its own stored time, so the two cooldowns
        // run separately.
        val timeLeft = DateUtils.DAY_IN_MILLIS - (currentTime - lastClickTime)

        if (timeLeft > 0) {
            // Lock Button
            binding.spinButton.isEnabled = false

            // START TIMER
            spinnerTimer?.cancel()
            spinnerTimer = CountdownTimer(timeLeft, this, 0).start()

        } else {
            // Unlock Button (24 Hours Passed or Never Clicked)
            binding.spinButton.isEnabled = true
            binding.spinButtonText.text = getString(R.string.start_1)
        }
    }

    override fun onCreated() {
        // 1. Start Timer immediately when activity opens
        updateSpinnerCountdown()
        updateRewardCountdown()

        // 2. Handle Button "Start(1)" (Card View)
        binding.spinButton.setOnClickListener(SpinnerClickListener(this, 0))

        onBackPressedDispatcher.addCallback(this) { CallbackDispatcher(18, this@SpinnerActivity).invoke(this) }
        binding.backButton.setOnClickListener(SpinnerClickListener(this, 2))

        binding.rewardButton.setOnClickListener(SpinnerClickListener(this, 3))

        val userEarned =
            diComponent.preferences().getAdCount()
        // The count is shown out of a fixed total of 2.
        binding.rewardedAdText.text = "Rewarded Ad ($userEarned/2)"
        binding.rewardedAdButton.setOnClickListener(SpinnerClickListener(this, 1))
        binding.premiumButton.setOnClickListener(NoopClickListener(0))
    }

    override fun onDestroy() {
        // Both cooldowns update this screen's views, so they end with it.
        spinnerTimer?.cancel()
        rewardTimer?.cancel()
        super.onDestroy()
    }
}
