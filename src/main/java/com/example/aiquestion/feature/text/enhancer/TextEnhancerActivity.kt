package com.example.aiquestion.feature.text.enhancer

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import com.example.aiquestion.R
import com.example.aiquestion.feature.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.feature.text.result.TextGeneratorResultActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ads.AdmobRewardedAd
import base.BaseActivity
import callbacks.AcknowledgeParams
import databinding.ButtonBinding
import databinding.TextEnhancerBinding
import app.billing.LoadingAdDialogFragment
import extensions.getStringFromRes
import extensions.logEvent
import extensions.toast
import ui.binding.RootViewBinding
import app.ui.AdCountdownTimer
import watchers.EnhancerTextWatcher

class TextEnhancerActivity : BaseActivity<TextEnhancerBinding>(TextEnhancerBinding::inflate) {

    private var countDownTimerForReward: CountDownTimer? = null
    var toneSpinnerText = ""
    var conciseSpinnerText = ""
    private lateinit var dialog: AlertDialog
    private var userText = ""
     var attempts = 0
    private val MAX_CHARACTERS=500
    private val textWatcher = EnhancerTextWatcher(this)

    override fun onPreCreated() {
        super.onPreCreated()
        // Set before super setup continues in onCreated so the flag applies when the layout is
        // first shown.
        setApplyEme(false)
    }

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
        // Back press and the back image both just finish, with no confirmation.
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
                    // The selected item is stored as its display text; a null parent would store
                    // the string "null".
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

    private fun getAnswerClick() {
        binding.btnGenerateAnswer.setOnClickListener {
            userText = binding.enhancerInput.text.toString()
            // Subscribers and lifetime buyers take the else branch, which checks the same input
            // rules but never reads or tests attempts.
            if (!getDiComponent().billingManager().isSubscribed() && !getDiComponent().billingManager().isLifetimePurchased()) {
                // Free users are limited by the remaining attempts
                attempts = getDiComponent().preferencesManager().remainingAttempts()
                if (userText == "") {
                    toast("Please Write Something")
                } else if (toneSpinnerText != "" && toneSpinnerText != getStringFromRes(R.string.select_tone)) {
                    // Zero or a negative count both open the limit dialog instead of navigating.
                    if (attempts <= 0) {
                        showReachedLimitDialog()
                    } else {
                        navigateToNextScreen()
                    }
                } else {
                    toast("Please select a tone first")
                }
            } else {
                if (userText == "") {
                    toast("Please Write Something")
                } else if (toneSpinnerText != "" && toneSpinnerText != getStringFromRes(R.string.select_tone)) {
                    navigateToNextScreen()
                } else {
                    toast("Please select a tone first")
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



    private fun navigateToNextScreen() {
        val bundle = Bundle().apply {
            putString("userText", userText)
            // The "enhancer" key marks the request type for the result screen; concise may still
            // be empty if its spinner never reported a selection.
            putString("enhancer", "enhancer")
            putString("concise", conciseSpinnerText)
            putString("tone", toneSpinnerText)
        }
        Intent(this, TextGeneratorResultActivity::class.java).apply {
            putExtras(bundle)
            startActivity(this)
        }
        // This screen finishes after starting the result screen, so back from the result does not
        // return here.
        finish()
    }


    private fun rewardedAd() {
        // progressDialog is built lazily on first use and reused on later ad requests.
        progressDialog.show()
        val adUnitId=getDiComponent().preferencesManager().rewardedAdUnitId()
        admobRewarded.loadAndShowAd(
            this,
            adUnitId,
            getDiComponent().billingManager().isSubscribed() || getDiComponent().billingManager().isLifetimePurchased(),
            getDiComponent().networkChecker.value.isConnected(),
            AcknowledgeParams(27,this)
        )
    }

    private fun clear() {
        binding.enhancerInput.setText("")
        // Resetting to position 0 selects the prompt entry, and the fields are cleared as well,
        // since the listener may not fire before they are read.
        binding.toneSpinner.setSelection(0)
        binding.conciseSpinner.setSelection(0)
        toneSpinnerText = ""
        conciseSpinnerText = ""
        userText = ""
    }

    private fun showReachedLimitDialog() {
        val inflater = ButtonBinding.inflate(LayoutInflater.from(this@TextEnhancerActivity))
        // Not cancelable, so the dialog closes only through its three buttons.
        dialog = MaterialAlertDialogBuilder(this@TextEnhancerActivity, R.style.TransparentDialog)
            .setView(inflater.root)
            .setCancelable(false)
            .create()
        checkRewardedAdAvailability(inflater)
        inflater.btnWatchAd.setOnClickListener {
            // The dialog is dismissed before loading the ad so the progress dialog from rewardedAd
            // is not hidden behind it.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            rewardedAd()
        }
        inflater.btnPremium.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            logEvent("InAppDialogFragment-ReachedLimitedDialog")
            startActivity(Intent(this@TextEnhancerActivity, InAppFirstActivity::class.java))
        }

        inflater.btnClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun checkRewardedAdAvailability(inflater: ButtonBinding) {
        val prefs = getDiComponent().preferencesManager()

        val lastRewardTime = prefs.sharedPreferences.getLong("REWARDED_WATCH_TIME", 0L)

        // A rewarded ad can be watched once every 24 hours
        val timeUntilAvailable = 86400000L - (System.currentTimeMillis() - lastRewardTime)

        if (timeUntilAvailable > 0L) {
            inflater.btnWatchAd.isEnabled = false
            startCountdownTimerForRewardedAd(inflater, timeUntilAvailable)
        } else {
            inflater.btnWatchAd.isEnabled = true
            inflater.btnWatchAd.text = getString(R.string.watch_ad)
        }
    }

    private fun startCountdownTimerForRewardedAd(
        inflater: ButtonBinding,
        timeUntilAvailable: Long
    ) {
        // Each time the limit dialog opens a new timer is built on a new binding; cancelling the
        // old one keeps it from updating a view of a dismissed dialog.
        countDownTimerForReward?.cancel() // Cancel timer if it's already running
        countDownTimerForReward = AdCountdownTimer(timeUntilAvailable, inflater, this)
        countDownTimerForReward?.start()
    }
    val progressDialog: Dialog by lazy { createProgressDialog() }
    val admobRewarded: AdmobRewardedAd by lazy { AdmobRewardedAd() }

    private fun showLoadingDialog() {
        // The state-saved check is needed because showing a DialogFragment after
        // onSaveInstanceState throws.
        if (!getDiComponent().billingManager().isSubscribed() && !getDiComponent().billingManager().isLifetimePurchased() && !supportFragmentManager.isStateSaved) {
            val supportFragmentManager = supportFragmentManager
            if (!supportFragmentManager.isStateSaved) {
                val loadingDialog = LoadingAdDialogFragment()
                loadingDialog.show(supportFragmentManager, "LoadingAdDialog")
            }
        }
    }

    private fun dismissLoadingDialog() {
        val fragment =
            supportFragmentManager.findFragmentByTag("LoadingAdDialog")
        if (fragment is LoadingAdDialogFragment) {
            fragment.dismiss()
        }
    }

    private fun createProgressDialog(): Dialog {
        val inflater=RootViewBinding.inflate(LayoutInflater.from(this))
        inflater.loadingText.text = "Loading Ad..."
        return MaterialAlertDialogBuilder(this)
            .setView(inflater.root)
            .setCancelable(false)
            .create()
    }
    fun updateCharacterCounter(s: CharSequence?) {
        // A null sequence counts as 0 characters, showing "0 / 500".
        val length = s?.length ?: 0
        // Setting text from inside the watcher fires the watcher again; the trimmed text is
        // exactly MAX_CHARACTERS long, so the second pass takes the else branch and updates the
        // counter, ending the recursion.
        if (length > MAX_CHARACTERS) {
            toast("Character limit reached!")
            // Clear the extra characters by keeping only the first MAX_CHARACTERS
            binding.enhancerInput.setText(s?.subSequence(0, MAX_CHARACTERS))
            // The cursor index equals the trimmed length, so it sits at the end and stays within
            // bounds.
            binding.enhancerInput.setSelection(MAX_CHARACTERS) // Move cursor to end
        } else {
            val characterCount = "$length / $MAX_CHARACTERS"
            binding.counterText.text = characterCount
        }
    }
    override fun onDestroy() {
        // The watcher holds this activity, so it is detached before destruction.
        binding.enhancerInput.removeTextChangedListener(textWatcher)
        super.onDestroy()
    }
}
