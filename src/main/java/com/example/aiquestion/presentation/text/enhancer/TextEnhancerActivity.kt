/*
 * Collects text, a tone and a conciseness choice, passes them to TextGeneratorResultActivity and
 * closes itself. A TextWatcher caps input at 500 characters and keeps the counter label current.
 * Users who are neither active nor premium need credits. With none left, a non-cancelable limit
 * dialog offers either a rewarded ad, disabled behind a 24-hour countdown, or the
 * InAppFirstActivity purchase screen. Loading the rewarded ad shows a lazily built progress dialog
 * that the loader's callback dismisses.
 */
package com.example.aiquestion.presentation.text.enhancer

import ads.AdmobRewardedLoader
import ui.binding.RootViewBinding
import databinding.DialogReachedLimitBinding
import databinding.TextEnhancerBinding
import app.ui.AdCountdownTimer
import app.billing.LoadingAdDialogFragment
import util.AnalyticsLogger
import util.ToastUtil
import base.BaseActivity
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import com.example.aiquestion.R
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.feature.text.result.TextGeneratorResultActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

class TextEnhancerActivity : BaseActivity<TextEnhancerBinding>(TextEnhancerBinding::inflate) {
    /**
     * Snapshot of the stored credits, taken on each tap by free users and only compared against
     * zero here.
     */
    var attempts = 0
    private var countDownTimerForReward: CountDownTimer? = null
    /**
     * Assigned anew by each showReachedLimitDialog call; the dialog's button handlers read it only
     * after that assignment.
     */
    private lateinit var dialog: AlertDialog
    var toneSpinnerText: String = ""
    var conciseSpinnerText: String = ""
    private var userText: String = ""
    private val MAX_CHARACTERS = 500

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Runs on every edit, including the truncating setText in updateCharacterCounter, which
        // re-enters this method once with the trimmed text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateCharacterCounter(s)
        }

        override fun afterTextChanged(s: Editable?) {}
    }


    override fun onCreated() {
        setConciseSpinner()
        setToneSpinner()
        toneSpinnerListner()
        conciseSpinnerListner()
        getAnswerClick()
        backImageClick()

        // Add text watcher to monitor changes and limit input
        binding.enhancerInput.addTextChangedListener(textWatcher)
    }

    /**
     * The watcher is detached and the limit dialog's countdown cancelled before the superclass
     * teardown so no callback runs against a destroyed view.
     */
    override fun onDestroy() {
        binding.enhancerInput.removeTextChangedListener(textWatcher)
        countDownTimerForReward?.cancel()
        super.onDestroy()
    }

    private fun backImageClick() {
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        binding.enhancerBack.setOnClickListener{
            finish()
        }
    }

    /**
     * Example: pasting up to 520 characters shows the toast, keeps the first 500 and puts the
     * cursor at 500. That setText fires the watcher again with 500 characters, which takes the
     * else branch and shows 500 / 500. The counter is not updated on the over-limit pass itself.
     */
    fun updateCharacterCounter(s: CharSequence?) {
        val characterCount = s?.length ?: 0
        if (characterCount > MAX_CHARACTERS) {
            ToastUtil.show(this,"Character limit reached!")
            // Trim the text if it exceeds the limit
            binding.enhancerInput.setText(s?.subSequence(0, MAX_CHARACTERS))
            binding.enhancerInput.setSelection(MAX_CHARACTERS) // Set cursor to the end
        } else {
            binding.counterText.text = "$characterCount / $MAX_CHARACTERS"
        }
    }

    val admobRewarded: AdmobRewardedLoader by lazy { AdmobRewardedLoader() }

    // Lazy initializer for progress dialog
    val progressDialog: Dialog by lazy {
        createProgressDialog()
    }

    private fun createProgressDialog(): Dialog {
        val binding = RootViewBinding.inflate(LayoutInflater.from(this))
        binding.textView.text = "Loading Ad..."
        val alertBuilder = MaterialAlertDialogBuilder(this).apply {
            setView(binding.root)
            // Not cancelable, so in the shown code only the load callback closes it.
            setCancelable(false)
        }
        return alertBuilder.create()
    }


    private fun rewardedAd() {
        progressDialog.show()

        val adUnit = diComponent.remoteConfig().getRewardedAdUnit()
        // Either flag counts as premium for the loader, passed along with current connectivity.
        val isPremium =
            diComponent.preferences().isActive() || diComponent.preferences().isPremium()

        admobRewarded.load(
            this,
            adUnit,
            isPremium,
            diComponent.networkChecker.value.isConnected(),
        ) {
            progressDialog.dismiss()
        }
    }

    private fun dismissLoadingDialog() {
        // Looks up the fragment by the same tag that showLoadingDialog uses; nothing happens if it
        // is absent or of another type.
        val dialogFragment = supportFragmentManager.findFragmentByTag("LoadingAdDialog")
        if (dialogFragment is LoadingAdDialogFragment) {
            dialogFragment.dismiss()
        }
    }

    private fun showLoadingDialog() {
        // Shown only to users with neither flag, and never after state is saved, since
        // FragmentManager rejects a dialog commit then with IllegalStateException.
        if (!diComponent.preferences().isActive() && !diComponent.preferences().isPremium() && !supportFragmentManager.isStateSaved) {
            val fragmentManager = supportFragmentManager
            if (!fragmentManager.isStateSaved) {
                LoadingAdDialogFragment().show(fragmentManager, "LoadingAdDialog")
            }
        }
    }

    private fun showReachedLimitDialog() {
        val binding = DialogReachedLimitBinding.inflate(LayoutInflater.from(this))
        val alertBuilder = AlertDialog.Builder(this, R.style.TransparentDialog).apply {
            setView(binding.root)
            setCancelable(false)
        }
        // A new dialog and binding are built on each call, and the countdown set up below writes
        // into this binding.
        dialog = alertBuilder.create()

        checkRewardedAdAvailability(binding)

        // The limit dialog closes before the ad load starts, so only the progress dialog is on
        // screen.
        binding.watchAdButton.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            rewardedAd()
        }
        binding.premiumButton.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            AnalyticsLogger.logEvent(
                this,
                "InAppDialogFragment-ReachedLimitedDialog",
            )
            startActivity(Intent(this, InAppFirstActivity::class.java))
        }

        binding.closeButton.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    private fun checkRewardedAdAvailability(binding: DialogReachedLimitBinding) {
        // The watch time comes from the remote config component's prefs and reads as 0 when
        // absent, which enables the button. Example: a watch 23 hours ago leaves 3,600,000 ms on
        // the countdown.
        val sharedPreferences = diComponent.remoteConfig().prefs
        val lastRewardedWatchTime = sharedPreferences.getLong("REWARDED_WATCH_TIME", 0)
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastRewardedWatchTime
        val twentyFourHoursInMillis = 24 * 60 * 60 * 1000
        val remainingTime = twentyFourHoursInMillis - timeDiff

        if (remainingTime > 0) {
            binding.watchAdButton.isEnabled = false
            startCountdownTimerForRewardedAd(binding, remainingTime)
        } else {
            binding.watchAdButton.isEnabled = true
            binding.watchAdButton.text = getString(R.string.watch_to_get_more_chances)
        }
    }

    private fun startCountdownTimerForRewardedAd(
        binding: DialogReachedLimitBinding,
        remainingTime: Long
    ) {
        // Cancelling first keeps a timer from an earlier dialog from writing into that dialog's
        // old binding.
        countDownTimerForReward?.cancel()
        countDownTimerForReward = AdCountdownTimer(remainingTime, binding, this, 1)
        countDownTimerForReward?.start()
    }


    /**
     * Resets the field and both spinners to their first item and empties the stored strings.
     */
    private fun clear() {
        binding.enhancerInput.setText("")
        binding.toneSpinner.setSelection(0)
        binding.conciseSpinner.setSelection(0)
        toneSpinnerText = ""
        conciseSpinnerText = ""
        userText = ""
    }

    private fun setToneSpinner() {
        val toneSpinner: Spinner = binding.toneSpinner
        val adapter = ArrayAdapter.createFromResource(
            this, R.array.tone_array, R.layout.item_tone_spinner
        )
        adapter.setDropDownViewResource(R.layout.item_tone_dropdown)
        toneSpinner.adapter = adapter
    }

    private fun toneSpinnerListner() {
        val spinner = binding.toneSpinner
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // Stores the item's text; the generate check treats an empty value or the
                // choose_options text as no tone chosen.
                toneSpinnerText = parent.getItemAtPosition(pos).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing if nothing is selected
            }
        }
    }

    private fun setConciseSpinner() {
        val conciseSpinner: Spinner = binding.conciseSpinner
        val adapter = ArrayAdapter.createFromResource(
            this, R.array.concise_array, R.layout.spinner_layout
        )
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_layout)
        conciseSpinner.adapter = adapter
    }

    private fun conciseSpinnerListner() {
        val spinner = binding.conciseSpinner
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // Conciseness is not validated, so whatever is stored here, possibly empty, is
                // passed on.
                conciseSpinnerText = parent.getItemAtPosition(pos).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing if nothing is selected
            }
        }
    }

    private fun getAnswerClick() {
        binding.btnGenerateAnswer.setOnClickListener {
            userText = binding.enhancerInput.text.toString()
            // Order matters for free users: empty text and a missing tone are reported before
            // credits are checked, so the limit dialog appears only once input is valid. Example:
            // with 0 credits and text and tone set, the dialog opens; with 0 credits and empty
            // text, only the toast shows. This handler reads credits but does not change them.
            if (!diComponent.preferences().isActive() && !diComponent.preferences().isPremium()) {
                attempts = diComponent.preferences().getCredits()
                when {
                    // Only the exact empty string is rejected; text made of spaces passes, since
                    // it is not trimmed.
                    userText == "" -> ToastUtil.show(this, "Please Write Something")
                    toneSpinnerText == "" || toneSpinnerText == getString(R.string.choose_options) -> ToastUtil.show(this, "Please select a tone first")

                    attempts <= 0 -> showReachedLimitDialog()
                    else -> navigateToNextScreen()
                }
            } else {
                // Active or premium users skip the credit check entirely.
                when {
                    userText == "" -> ToastUtil.show(this, "Please Write Something")
                    toneSpinnerText == "" || toneSpinnerText == getString(R.string.choose_options) -> ToastUtil.show(this, "Please select a tone first")

                    else -> {
                        navigateToNextScreen()
                    }
                }
            }
        }
    }

    private fun navigateToNextScreen() {
        val textDetail = Bundle().apply {
            putString("userText", userText)
            putString("enhancer", "enhancer")
            putString("concise", conciseSpinnerText)
            putString("tone", toneSpinnerText)

        }
        val intent = Intent(this, TextGeneratorResultActivity::class.java)
        intent.putExtras(textDetail)
        startActivity(intent)
        // Finishing takes this screen off the back stack after the result screen is launched.
        finish()

    }




}
