/*
 * Collects the user's text, a tone and a concision choice, then opens the result screen with them
 * as extras. onCreated fills both spinners, whose listeners keep the selected item text in fields
 * that the generate button checks and navigateToNextScreen packs into the intent. Users who are
 * neither subscribed nor lifetime buyers, and whose stored credits are zero or less, get a limit
 * dialog instead. That dialog offers the purchase screen or a rewarded ad, which is allowed once
 * per 24 hours and otherwise shows a countdown. onDestroy removes the text watcher and cancels
 * that countdown.
 */
package com.example.aiquestion.feature.text.enhancer

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import com.example.aiquestion.R
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.feature.text.result.TextGeneratorResultActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ads.AdmobRewardedLoader
import base.BaseActivity
import callbacks.RewardedShowCallback
import databinding.DialogReachedLimitBinding
import databinding.TextEnhancerBinding
import app.billing.LoadingAdDialogFragment
import util.AnalyticsLogger
import util.ToastUtil
import ui.binding.RootViewBinding
import app.ui.AdCountdownTimer
import watchers.EnhancerTextWatcher

class TextEnhancerActivity : BaseActivity<TextEnhancerBinding>(TextEnhancerBinding::inflate) {

    /**
     * Kept in a field so a newer limit dialog can cancel the previous countdown and onDestroy can
     * stop it.
     */
    private var countDownTimerForReward: CountDownTimer? = null
    /**
     * Set by the tone spinner listener; it is empty until a selection event arrives, and the click
     * handler treats both empty and the select_tone string as no tone chosen.
     */
    var toneSpinnerText = ""
    /**
     * Set by the concise spinner listener and passed on unchecked, so it may still be empty when
     * the result screen opens.
     */
    var conciseSpinnerText = ""
    private lateinit var dialog: AlertDialog
    private var userText = ""
     /**
      * Reloaded from stored credits on every click by a free user; a value of 0 or below opens the
      * limit dialog.
      */
     var attempts = 0
    /**
     * The cap that updateCharacterCounter enforces; for example, pasting 520 characters keeps the
     * first 500.
     */
    private val MAX_CHARACTERS=500
    /**
     * Built with this activity and removed again in onDestroy.
     */
    private val textWatcher = EnhancerTextWatcher(this)

    override fun onPreCreated() {
        super.onPreCreated()
    }

    /**
     * Adapters are set before the listeners and click handlers, so the spinners already have items
     * when selections are reported.
     */
    override fun onCreated() {
        setConciseSpinner()
        setToneSpinner()
        toneSpinnerListner()
        conciseSpinnerListner()
        getAnswerClick()
        backImageClick()
        binding.enhancerInput.addTextChangedListener(textWatcher)
    }



    private fun backImageClick() {
        // System back and the on-screen back icon both just finish the screen.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        binding.enhancerBack.setOnClickListener {
            finish()
        }
    }

    private fun conciseSpinnerListner() {
        binding.conciseSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    conciseSpinnerText = parent?.getItemAtPosition(position).toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }



    private fun toneSpinnerListner() {
        binding.toneSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    toneSpinnerText = parent?.getItemAtPosition(position).toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    /**
     * Checks run in order: empty text, then tone, then credits, and the credit check applies to
     * free users only. For example, a free user with 0 credits, some text and a real tone gets the
     * limit dialog. With no tone chosen, that user gets the tone toast even when out of credits.
     */
    private fun getAnswerClick() {
        binding.btnGenerateAnswer.setOnClickListener {
            userText = binding.enhancerInput.text.toString()
            // Subscribers and lifetime buyers take the else branch, which repeats the text and
            // tone checks but never reads credits.
            if (!diComponent.preferences().isSubscribed() && !diComponent.preferences().isLifetimePurchased()) {
                // Free users are limited by the remaining attempts
                attempts = diComponent.preferences().getCredits()
                if (userText == "") {
                    ToastUtil.show(this, "Please Write Something")
                } else if (toneSpinnerText != "" && toneSpinnerText != getString(R.string.select_tone)) {
                    if (attempts <= 0) {
                        showReachedLimitDialog()
                    } else {
                        navigateToNextScreen()
                    }
                } else {
                    ToastUtil.show(this, "Please select a tone first")
                }
            } else {
                if (userText == "") {
                    ToastUtil.show(this, "Please Write Something")
                } else if (toneSpinnerText != "" && toneSpinnerText != getString(R.string.select_tone)) {
                    navigateToNextScreen()
                } else {
                    ToastUtil.show(this, "Please select a tone first")
                }
            }
        }
    }

    private fun setConciseSpinner() {
        val conciseAdapter = ArrayAdapter.createFromResource(
            this, R.array.concise_spinner, R.layout.concise_spinner_item
        )
        conciseAdapter.setDropDownViewResource(R.layout.concise_spinner_dropdown_item)
        binding.conciseSpinner.adapter = conciseAdapter
    }

    private fun setToneSpinner() {
        val toneAdapter = ArrayAdapter.createFromResource(
            this, R.array.tone_spinner, R.layout.tone_spinner_item
        )
        toneAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_layout)
        binding.toneSpinner.adapter = toneAdapter
    }



    /**
     * The result screen reads these extras by the keys "userText", "enhancer", "concise" and
     * "tone". finish() removes this screen, so going back from the result does not return here.
     */
    private fun navigateToNextScreen() {
        val bundle = Bundle().apply {
            putString("userText", userText)
            putString("enhancer", "enhancer")
            putString("concise", conciseSpinnerText)
            putString("tone", toneSpinnerText)
        }
        Intent(this, TextGeneratorResultActivity::class.java).apply {
            putExtras(bundle)
            startActivity(this)
        }
        finish()
    }


    /**
     * The progress dialog is shown before the load starts. The loader also gets the premium flag
     * and the current connectivity, and RewardedShowCallback, built with this activity, handles
     * what happens next.
     */
    private fun rewardedAd() {
        progressDialog.show()
        val adUnitId=diComponent.remoteConfig().getRewardedAdUnit()
        admobRewarded.loadAndShowAd(
            this,
            adUnitId,
            diComponent.preferences().isSubscribed() || diComponent.preferences().isLifetimePurchased(),
            diComponent.networkChecker.value.isConnected(),
            RewardedShowCallback(27,this)
        )
    }

    private fun clear() {
        binding.enhancerInput.setText("")
        binding.toneSpinner.setSelection(0)
        binding.conciseSpinner.setSelection(0)
        toneSpinnerText = ""
        conciseSpinnerText = ""
        userText = ""
    }

    /**
     * Builds a fresh binding and dialog on each call. The dialog is not cancelable, so only its
     * three buttons close it. Watch-ad and premium dismiss it before starting their action.
     */
    private fun showReachedLimitDialog() {
        val dialogBinding = DialogReachedLimitBinding.inflate(LayoutInflater.from(this@TextEnhancerActivity))
        dialog = MaterialAlertDialogBuilder(this@TextEnhancerActivity, R.style.TransparentDialog)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()
        // Runs before show() so the watch-ad button's enabled state and countdown are set before
        // the user sees them.
        checkRewardedAdAvailability(dialogBinding)
        dialogBinding.watchAdButton.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            rewardedAd()
        }
        dialogBinding.premiumButton.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            AnalyticsLogger.logEvent(this, "InAppDialogFragment-ReachedLimitedDialog")
            startActivity(Intent(this@TextEnhancerActivity, InAppFirstActivity::class.java))
        }

        dialogBinding.closeButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun checkRewardedAdAvailability(dialogBinding: DialogReachedLimitBinding) {
        val prefs = diComponent.remoteConfig()

        // Read from the preferences held by the remote config object; 0 when no watch was ever
        // stored, which makes the remaining time negative and enables the button.
        val lastRewardTime = prefs.prefs.getLong("REWARDED_WATCH_TIME", 0L)

        // A rewarded ad can be watched once every 24 hours
        val timeUntilAvailable = DateUtils.DAY_IN_MILLIS - (System.currentTimeMillis() - lastRewardTime)

        if (timeUntilAvailable > 0L) {
            dialogBinding.watchAdButton.isEnabled = false
            startCountdownTimerForRewardedAd(dialogBinding, timeUntilAvailable)
        } else {
            dialogBinding.watchAdButton.isEnabled = true
            dialogBinding.watchAdButton.text = getString(R.string.watch_ad)
        }
    }

    private fun startCountdownTimerForRewardedAd(
        dialogBinding: DialogReachedLimitBinding,
        timeUntilAvailable: Long
    ) {
        // Only one timer may drive the watch-ad button, since each limit dialog creates a new one.
        countDownTimerForReward?.cancel() // Cancel timer if it's already running
        countDownTimerForReward = AdCountdownTimer(timeUntilAvailable, dialogBinding, this, 2)
        countDownTimerForReward?.start()
    }
    /**
     * Lazy, so the dialog views are built only the first time rewardedAd shows them.
     */
    val progressDialog: Dialog by lazy { createProgressDialog() }
    val admobRewarded: AdmobRewardedLoader by lazy { AdmobRewardedLoader() }

    private fun showLoadingDialog() {
        // Showing a DialogFragment after the state is saved throws IllegalStateException, so
        // nothing is shown then; subscribers and lifetime buyers never get it either.
        if (!diComponent.preferences().isSubscribed() && !diComponent.preferences().isLifetimePurchased() && !supportFragmentManager.isStateSaved) {
            if (!supportFragmentManager.isStateSaved) {
                val loadingDialog = LoadingAdDialogFragment()
                loadingDialog.show(supportFragmentManager, "LoadingAdDialog")
            }
        }
    }

    private fun dismissLoadingDialog() {
        // Looks up the same tag that showLoadingDialog uses; if no such fragment exists, nothing
        // happens.
        val fragment =
            supportFragmentManager.findFragmentByTag("LoadingAdDialog")
        if (fragment is LoadingAdDialogFragment) {
            fragment.dismiss()
        }
    }

    private fun createProgressDialog(): Dialog {
        val dialogBinding=RootViewBinding.inflate(LayoutInflater.from(this))
        dialogBinding.textView.text = "Loading Ad..."
        return MaterialAlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()
    }
    /**
     * The limit check uses >, so exactly 500 characters is allowed and shows "500 / 500". At 501
     * or more the text is cut back instead, and the counter is not written in that branch.
     */
    fun updateCharacterCounter(s: CharSequence?) {
        val length = s?.length ?: 0
        if (length > MAX_CHARACTERS) {
            ToastUtil.show(this, "Character limit reached!")
            // Clear the extra characters by keeping only the first MAX_CHARACTERS
            binding.enhancerInput.setText(s?.subSequence(0, MAX_CHARACTERS))
            // The position equals the trimmed length, so it is always a valid cursor index.
            binding.enhancerInput.setSelection(MAX_CHARACTERS) // Move cursor to end
        } else {
            val characterCount = "$length / $MAX_CHARACTERS"
            binding.counterText.text = characterCount
        }
    }
    /**
     * Removing the watcher and cancelling the timer stops both from calling back into a destroyed
     * activity.
     */
    override fun onDestroy() {
        // The watcher and the limit dialog's countdown hold this activity, so both end before
        // destruction.
        binding.enhancerInput.removeTextChangedListener(textWatcher)
        countDownTimerForReward?.cancel()
        super.onDestroy()
    }
}
