/*
 * Collects a topic and a tone and passes them to the result screen. Users with premium or trial go
 * straight through; other users also need remaining credits. onCreated wires the suggestion list,
 * the tone spinner and the buttons. The spinner listener keeps toneSpinnerText current, and the
 * button reads the input into userText at tap time. Valid input starts TextGeneratorResultActivity
 * with both values and finishes this screen. Users without premium, trial or credits get a
 * non-cancellable limit dialog that offers a rewarded ad, gated by a one-day cooldown with a
 * countdown, or the in-app purchase screen.
 */
package com.example.aiquestion.feature.text.generator

import util.AnalyticsLogger
import util.ToastUtil
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.ui.AdCountdownTimer
import ads.AdmobRewardedLoader
import com.example.aiquestion.R
import com.example.aiquestion.domain.modal.SuggestionItem
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.feature.text.result.TextGeneratorResultActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.DialogReachedLimitBinding
import databinding.TextGeneratorBinding
import listener.SuggestionScreen
import ui.binding.RootViewBinding
import base.BaseActivity

class TextGeneratorActivity : BaseActivity<TextGeneratorBinding>(TextGeneratorBinding::inflate),
    SuggestionScreen {

    /**
     * Holds the selected spinner text. It is empty until the listener first fires, and the
     * R.string.tone text counts as no tone chosen, so both cases block navigation.
     */
    var toneSpinnerText: String = ""
    /**
     * Reloaded from stored credits on every tap of the answer button. This screen only reads it;
     * the decrement happens in the result screen's setResponse.
     */
    var attempts: Int = 0
    private var userText = ""
    private var countDownTimerForReward: CountDownTimer? = null
    val admobRewarded: AdmobRewardedLoader by lazy {
        AdmobRewardedLoader()
    }
    /**
     * Reassigned each time the limit dialog is built. The button listeners read this property when
     * tapped, so they act on the most recently created dialog.
     */
    private lateinit var dialog: AlertDialog
    /**
     * Built on first use and reused for every ad load. It is shown before loading starts and
     * dismissed by the loader callback.
     */
    val progressDialog: Dialog by lazy {
        createProgressDialog()
    }

    override fun onPreCreated() {
        super.onPreCreated()
    }

    override fun onCreated() {
        setUpRecyclerView()
        setToneSpinner()
        spinnerListner()
        getAnswerClick()
        backImageCLick()
    }

    private fun backImageCLick() {
        // System back and the back image both just finish this screen, with no confirmation and
        // nothing saved.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        binding.backImage.setOnClickListener {
            finish()
        }
    }

    private fun setToneSpinner() {
        val adapterForToneSpinner = ArrayAdapter.createFromResource(
            this,
            R.array.tone_spinner_items,
            R.layout.spinner_item
        )
        adapterForToneSpinner.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.toneSpinner.adapter = adapterForToneSpinner
    }

    private fun spinnerListner() {
        binding.toneSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A null parent makes the safe call yield null, and toString() then stores the
                // string "null".
                toneSpinnerText = parent?.getItemAtPosition(position).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun setUpRecyclerView() {
        val layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.suggestionRecycler.layoutManager = layoutManager
        // Fixed suggestions in display order. Tapping one reaches onSuggestionClick because this
        // activity is passed to the adapter as the callback.
        val suggestions = listOf(
            SuggestionItem("Generative AI", R.drawable.generative_ai),
            SuggestionItem("Social Media", R.drawable.social_media),
            SuggestionItem("Machine Learning", R.drawable.machine_learning),
            SuggestionItem("Financial Stability", R.drawable.financial_stability),
            SuggestionItem("Mental Health", R.drawable.mental_health),
            SuggestionItem("Economic Security", R.drawable.economic_security),
            SuggestionItem("Technological Advancements", R.drawable.technological_advancements)
        )
        binding.suggestionRecycler.adapter =
            MultiTypeAdapter(suggestions = suggestions, callback = this)
    }

    override fun onSuggestionClick(item: SuggestionItem) {
        // Replaces the current input rather than appending to it; the user still has to tap the
        // answer button.
        binding.userInput.text = Editable.Factory.getInstance().newEditable(item.text)
    }

    private fun getAnswerClick() {
        // Checks run in order: premium or trial, then non-empty text, then a real tone, and for
        // other users credits last, so an empty input shows its toast before any limit dialog.
        // Example: a free user with text "hi", a tone chosen and 0 credits gets the limit dialog;
        // with 2 credits they navigate and nothing is deducted yet.
        binding.getAnswerButton.setOnClickListener {
            userText = binding.userInput.text.toString()
            if (diComponent.preferences().isPremium() || diComponent.preferences().isTrial()) {
                if (userText != "") {
                    if (toneSpinnerText != "" && toneSpinnerText != getString(R.string.tone)) {
                        navigateToNextScreen()
                    } else {
                        ToastUtil.showToast(this, "Please select a tone first")
                    }
                } else {
                    ToastUtil.showToast(this, "Please Write Something")
                }
            } else {
                attempts = diComponent.preferences().getCredits()
                if (userText != "") {
                    if (toneSpinnerText.isNotEmpty() && toneSpinnerText != getString(R.string.tone)) {
                        if (attempts > 0) {
                            navigateToNextScreen()
                        } else {
                            showReachedLimitDialog()
                        }
                    } else {
                        ToastUtil.showToast(this, "Please select a tone first")
                    }
                } else {
                    ToastUtil.showToast(this, "Please Write Something")
                }
            }
        }
    }

    private fun navigateToNextScreen() {
        // The "enhancer" key carries "generator" here. The result screen compares this value with
        // "enhancer" to choose which input screen to reopen on back, so any other value returns to
        // this screen.
        val bundle = Bundle()
        bundle.putString("userText", userText)
        bundle.putString("enhancer", "generator")
        bundle.putString("tone", toneSpinnerText)
        val intent = Intent(this, TextGeneratorResultActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        // This screen is finished, so going back from the result screen starts a fresh instance
        // with empty input.
        finish()
    }

    private fun showReachedLimitDialog() {
        val bindingReachedLimit = DialogReachedLimitBinding.inflate(LayoutInflater.from(this))
        // Not cancellable, so only the close, watch-ad or premium buttons remove it. A new dialog
        // and binding are made on each call.
        dialog = AlertDialog.Builder(this, R.style.RoundedCornersDialog)
            .setView(bindingReachedLimit.root)
            .setCancelable(false)
            .create()
        // Sets the watch-ad button's enabled state and text before the dialog is shown.
        checkRewardedAdAvailability(bindingReachedLimit)
        bindingReachedLimit.watchAdButton.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            rewardedAd()
        }
        bindingReachedLimit.premiumButton.setOnClickListener {
            AnalyticsLogger.logEvent(this, "InAppDialogFragment-ReachedLimitedDialog")
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            val intent = Intent(this, InAppFirstActivity::class.java)
            // The premium screen opens on top while this screen stays, so returning from it lands
            // back here.
            startActivity(intent)

        }
        bindingReachedLimit.closeButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun checkRewardedAdAvailability(binding: DialogReachedLimitBinding) {
        // With no stored time, the default 0 makes the elapsed time huge, so the button starts
        // enabled.
        val lastWatchTime =
            diComponent.remoteConfig().prefs.getLong("REWARDED_WATCH_TIME", 0L)
        val currentTime = System.currentTimeMillis()
        // A rewarded ad can be watched again one day (in milliseconds) after the last one
        val remainingTime = DateUtils.DAY_IN_MILLIS - (currentTime - lastWatchTime)
        // Example: a last watch 20 hours ago gives 86,400,000 - 72,000,000 = 14,400,000 ms, so the
        // button is disabled with a four-hour countdown. A last watch 25 hours ago gives a
        // negative value and enables it.
        if (remainingTime > 0) {
            binding.watchAdButton.isEnabled = false
            startCountdownTimerForRewardedAd(binding, remainingTime)
        } else {
            binding.watchAdButton.isEnabled = true
            binding.watchAdButton.text = getString(R.string.watch_rewarded_ads)
        }
    }

    private fun startCountdownTimerForRewardedAd(binding: DialogReachedLimitBinding, timeRemaining: Long) {
        // Cancels any earlier countdown, so only one timer updates the dialog's views after the
        // dialog is reopened.
        countDownTimerForReward?.cancel()
        countDownTimerForReward =
            AdCountdownTimer(timeRemaining, binding, this, 3).start()

    }

    private fun rewardedAd() {
        // Shown first and not cancellable, so the user waits until the loader's callback dismisses
        // it.
        progressDialog.show()
        val rewardedId = diComponent.remoteConfig().getRewardedAdUnit()
        // The limit dialog is only reached by users with neither status, so this is false unless
        // the status changed in the meantime; it is passed to the loader together with the current
        // network state.
        val isPremium = diComponent.preferences().isPremium() || diComponent.preferences().isTrial()
        admobRewarded.load(
            activity = this,
            rewardedUnitId = rewardedId,
            isUserPremium = isPremium,
            isNetworkAvailable = diComponent.networkChecker.value.isConnected(),
            callback = {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        )
    }

    private fun createProgressDialog(): Dialog {
        val progressDialogViews = RootViewBinding.inflate(LayoutInflater.from(this))
        // This fixed loading text replaces whatever the shared root layout shows.
        progressDialogViews.textView.text = "Loading Ad..."
        val view = progressDialogViews.root
        return MaterialAlertDialogBuilder(this)
            .setView(view)
            .setCancelable(false)
            .create()
    }

    override fun onDestroy() {
        // The limit dialog's countdown holds this screen's views, so it ends with the screen.
        countDownTimerForReward?.cancel()
        super.onDestroy()
    }
}
