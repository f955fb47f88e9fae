/*
 * Runs the screen that turns scanned or typed text into an AI question and shows the reply. The
 * intent text fills the question field, and a click checks the network, the premium flags and the
 * attempts counter, then stores the request in execute and either runs it at once or after an
 * interstitial. handleChatGptSuccess parses the reply into question and answer pairs, consumes an
 * attempt and unlocks copy, share, bookmark and voting. Shared state in attempts, textChatGpt,
 * hasSuccessfulResponse and voteState links these steps. A like or dislike reaches Firebase only
 * when the user leaves through the back arrow or back press.
 */
package com.example.aiquestion.presentation.dalbeTra

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.widget.addTextChangedListener
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import viewmodel.BookmarkViewModel
import com.example.aiquestion.MainApplication
import com.example.aiquestion.R
import com.example.aiquestion.domain.modal.Bookmark
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.google.firebase.database.FirebaseDatabase
import databinding.ActivityScannedQuestionBinding
import databinding.DialogReachedLimitBinding
import ui.binding.RootViewBinding
import model.AdType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.ActionClickListener
import app.billing.InterstitialLoadState
import app.billing.LoadingAdDialogFragment
import nativead.NativeAdViewModel
import nativeplacement.NativePlacement
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.ReportBottomSheet
import ads.AdmobRewardedLoader
import app.dalbetra.tasks.CounterTransactionHandler
import app.dalbetra.tasks.observeViewModelState
import app.dalbetra.tasks.requestChatGptAnswer
import app.ui.AdCountdownTimer
import app.dalbetra.DalbeTraViewModel
import util.AnalyticsLogger
import util.ToastUtil
import app.util.AdViewVisibilityUtils
import app.search.InputWatcher

/**
 * Activity responsible for displaying the scanned question,
 * processing it with the AI model, and providing feedback options.
 */

class DalbeTraActivity :
    BaseActivity<ActivityScannedQuestionBinding>(ActivityScannedQuestionBinding::inflate) {

    /**
     * Resolved through Koin on first access; the calls this class makes on it are showAd,
     * onInterstitialClosed and writes to adState.
     */
    val viewModel: DalbeTraViewModel by viewModel()
    private val viewModelBookMark: BookmarkViewModel by viewModel()
    private val viewModelNative: NativeAdViewModel by viewModel()
    val admobRewarded: AdmobRewardedLoader by lazy { AdmobRewardedLoader() }
    /**
     * Built lazily on the first rewardedAd call and reused for every later rewarded load in this
     * activity.
     */
    val progressDialog: Dialog by lazy { createProgressDialog() }

    /**
     * Scanned image text passed through the intent extras.
     */
    private val imageText: String? by lazy { intent.getStringExtra("captured_texts") }
    /**
     * Assigned only by showReachedLimitDialog, and each call replaces it with a new dialog whose
     * dismiss listener stops the reward countdown.
     */
    private lateinit var dialog: AlertDialog
    /**
     * True only when the intent text equals the placeholder hint, meaning the user types the
     * question; it stays false for scanned text and when the extra is absent, so those requests
     * never show an interstitial.
     */
    private var isInterstitialAllow: Boolean = false

    /**
     * Once true, later bookmark taps only show a toast; nothing in this class sets it back to
     * false.
     */
    private var checkBookmark = false
    /**
     * Kept so the countdown can be cancelled when the limit dialog closes, before a new countdown
     * starts and in onDestroy.
     */
    private var countDownTimerForReward: CountDownTimer? = null

    /**
     * Holds the full raw reply, explanation lines included, and is set only when at least one pair
     * was extracted; the explanation view and the bookmark read it.
     */
    private var textChatGpt = ""
    /**
     * Parent node for the likes and dislikes counters written by updateCounter.
     */
    private val database = FirebaseDatabase.getInstance().getReference("likeDislikeCounter")
    private var voteState = 0
    /**
     * Cleared at the start of every request and set by any reply other than the no-question text,
     * even one that yields no pairs; both feedback buttons check it.
     */
    private var hasSuccessfulResponse = false

    /**
     * Remaining free questions for non-premium users; loaded in onCreated, lowered by one per
     * answered request, raised by three per earned reward and written back to remote config after
     * each change.
     */
    var attempts = 0
    /**
     * Stays set after it runs, so each later invoke, for example through forceShowResponse,
     * launches a new request.
     */
    var execute: (() -> Job)? = null
    val isFromMaths: Boolean by lazy { intent.getBooleanExtra("isFromMaths", false) }
    /**
     * Filled by runAnswerRequest with the last prompt built from the question field.
     */
    var prompt = ""

    /**
     * Initializes the activity with necessary observers, listeners, and ads setup.
     */


    override fun onCreated() {
        // Read before any click listener is set, so the first Get Answer click already sees the
        // stored counter.
        attempts = diComponent.remoteConfig().getAttemptCounter()
        initObserver()
        nativeObservers()
        loadNative()

        getIntentData()

        editTextIconClick()
        editTextObserver()
        getAnswerClick()

        explanantionClick()
        setBackImageClick()
        setFeedbackDetailedClick()
        setFeedbackResponseClick()
        setCopyResponseClick()
        setThumbUpResponseClick()
        setThumbDownResponseClick()
        setCopyDetailedClick()
        setThumbUpDetailedClick()
        setThumbDownDetailedClick()
        bookMarkSaveClick()
        shareTextClick()

        // Premium means either a one-time purchase or an active subscription, the same test used
        // throughout this class.
        if (diComponent.preferences().isPurchased() || diComponent.preferences().isSubscribed()) {
            binding.premiumIcon.visibility = View.GONE
        }
    }

    private fun initObserver() {
        // The observer runs in lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch { observeViewModelState() }
    }

    /**
     * Observes native ad state and updates the UI accordingly.
     */
    private fun nativeObservers() {
        // Button colours come from remote-config preferences; the elvis fallbacks repeat the
        // defaults in case getString returns null.
        viewModelNative.nativeAdLoaded.observe(this) { nativeAd ->
            binding.nativeAdDalbeTra.setNativeAd(
                nativeAd!!,
                diComponent.remoteConfig().prefs.getString("native_cta_color_code", "#5B3DD4")
                    ?: "#5B3DD4",
                diComponent.remoteConfig().prefs.getString("native_cta_text_color_code", "#FFFFFFFF")
                    ?: "#FFFFFFFF"
            )
            AdViewVisibilityUtils.show(binding.nativeAdDalbeTra)
            AdViewVisibilityUtils.hide(binding.shimmerLayout.shimmerViewContainer)
        }
        // On failure both the ad and its shimmer placeholder are hidden, so the slot takes no
        // space.
        viewModelNative.nativeAdFailed.observe(this) {
            AdViewVisibilityUtils.hide(binding.nativeAdDalbeTra)
            AdViewVisibilityUtils.hide(binding.shimmerLayout.shimmerViewContainer)
        }
        // Loading shows only the shimmer; the loaded branch later swaps it for the ad view.
        viewModelNative.nativeAdLoading.observe(this) {
            binding.shimmerLayout.shimmerViewContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Triggers native ad loading.
     */
    private fun loadNative() = viewModelNative.loadNativeAd(NativePlacement.SCAN_QUESTION)

    /**
     * Handles the retrieved scanned text and updates UI accordingly.
     */
    private fun getIntentData() {
        // Without the extra the field keeps its layout defaults and isInterstitialAllow stays
        // false.
        if (imageText != null) {
            // The placeholder text marks typed mode: the field starts empty and editable, and the
            // Get Answer button stays hidden until text is entered.
            if (imageText == "Write Something...") {
                isInterstitialAllow = true
                binding.questionEditText.hint = imageText
                binding.questionEditText.setText("")
                binding.questionEditText.isEnabled = true
                AdViewVisibilityUtils.hide(binding.getAnswerRl)
            } else {
                // Scanned text is shown read-only with Get Answer ready; the edit icon can unlock
                // the field.
                isInterstitialAllow = false
                binding.questionEditText.setText(imageText)
                binding.questionEditText.isEnabled = false
                AdViewVisibilityUtils.show(binding.getAnswerRl)
            }
        }
    }

    /**
     * Handles a successful response from the AI model.
     */
    fun handleChatGptSuccess(response: String, isLimitReached: Boolean) {
        Log.d("TestCheck", response)
        when {
            // Matched case-insensitively anywhere in the reply; this branch consumes no attempt
            // and leaves hasSuccessfulResponse false, so feedback stays closed.
            response.contains("No question has been asked.", true) -> {
                binding.editIcon.visibility = View.GONE
                binding.getAnswerRl.visibility = View.GONE
                binding.questionEditText.isEnabled = false
                binding.responseText.text = response
                buttonEnabledTrue()
            }

            else -> {
                // When isLimitReached is true the attempt is not consumed; the counter is saved
                // either way. Example: 3 attempts and a normal reply leave 2 stored.
                if (!isLimitReached) attempts--
                diComponent.remoteConfig().setAttemptCounter(attempts)
                hasSuccessfulResponse = true
                // The attempt is already consumed here, even if parsing then finds no pairs and
                // only the fallback message is shown.
                val qaList = extractQuestionsAndAnswers(response)
                if (qaList.isEmpty()) {
                    Log.w("QAListEmpty", "No Q&A extracted. Setting fallback message.")
                    binding.responseText.text = "No valid question and answer found. Please try again."
                    buttonEnabledTrue()
                } else {
                    // Clears what an earlier reply left (such as the fallback message), then
                    // appends each pair. Example: two pairs produce "Q: a\nA: b\n\nQ: c\nA: d\n\n".
                    binding.responseText.text = ""
                    qaList.forEach { (question, answer) -> showQuestionAndAnswer(question, answer) }
                    textChatGpt = response
                    setTextAndHideViews()
                }
            }
        }
    }

    /**
     * Handles UI updates after successful AI response.
     */
    private fun setTextAndHideViews() {
        // After an answer, editing is locked and Get Answer is hidden, so this screen handles one
        // answered question.
        buttonEnabledTrue()
        binding.questionEditText.isEnabled = false
        binding.editIcon.visibility = View.GONE
        binding.placeholderView.visibility = View.GONE
        binding.bookmarkImage.visibility = View.VISIBLE
        binding.shareImage.visibility = View.VISIBLE
        binding.answerLayout.visibility = View.VISIBLE
        binding.getAnswerRl.visibility = View.GONE
    }

    /**
     * Enables editing of the question when the edit icon is clicked.
     */
    private fun editTextIconClick() {
        // Unlocks the field only; Get Answer visibility is left to the text watcher.
        binding.editIcon.setOnClickListener {
            binding.questionEditText.isEnabled = true
            binding.questionEditText.requestFocus()
        }
    }

    /**
     * Observes text input in the EditText.
     */
    private fun editTextObserver() {
        // Shows the Get Answer button once a typed question is present.
        binding.questionEditText.addTextChangedListener(InputWatcher(this, 1))
        // Added after getIntentData has set the text in onCreated, so the initial scanned text
        // does not run this listener; later edits hide the icon when the field is empty.
        binding.questionEditText.addTextChangedListener {
            binding.editIcon.visibility =
                if (binding.questionEditText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Handles the click event for getting an answer.
     */
    private fun getAnswerClick() {
        binding.getAnswerRl.setOnClickListener(ActionClickListener(1) {
            // Checks for empty text only, so a field holding just spaces passes to the request.
            if (binding.questionEditText.text.isNullOrEmpty()) {
                ToastUtil.show(this@DalbeTraActivity, "No Question has been asked, please write something...")
            } else {
                hasSuccessfulResponse = false
                AnalyticsLogger.logEvent(this, "SendRequestFromScannedActivity")
                // A request needs an active network that reports both internet access and
                // validation; for example, Wi-Fi behind an unsigned-in portal lacks validation and
                // gets the toast.
                val connectivityManager =
                    this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities =
                    if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null

                if (networkCapabilities != null &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ) {
                    // Premium users skip both the attempts check and the interstitial.
                    val isSubscribed = diComponent.preferences().isPurchased() || diComponent.preferences().isSubscribed()
                    // A non-premium user with 0 attempts gets the limit dialog instead of a
                    // request.
                    if (isSubscribed || attempts > 0) {
                        // The request is stored instead of run, so it can still be invoked after
                        // the interstitial closes.
                        execute = { runAnswerRequest() }
                        if (isSubscribed) {
                            execute?.invoke()
                        } else {
                            // The interstitial is shown only for typed questions; scanned
                            // questions run straight away.
                            if (isInterstitialAllow) {
                                diComponent.adFrequency.increment()
                                MainApplication.isAdShowing = true
                                // Setting InterstitialLoadState makes the adState observer in
                                // initObserver show the loading dialog; once the ad is closed it
                                // runs execute. Premium users never see the dialog, because
                                // showLoadingDialog returns early for them.
                                viewModel.adState.value = InterstitialLoadState
                                viewModel.showAd(this@DalbeTraActivity, AdType.ANSWER) {
                                    viewModel.onInterstitialClosed()
                                }
                            } else execute?.invoke()
                        }
                    } else {
                        showReachedLimitDialog()
                    }
                } else {
                    ToastUtil.show(this@DalbeTraActivity, "No internet connection!")
                }
            }
        })
    }

    /**
     * Builds the prompt, shows the loading view and disables the reply buttons before starting the
     * request.
     */
    private fun runAnswerRequest(): Job {
        Log.d(
            "BaseActivityLogs",
            "getAnswerClick:prompt: " + preparePrompt(binding.questionEditText.text.toString()).also { prompt = it }
        )
        binding.loadingView.visibility = View.VISIBLE
        // The reply buttons stay disabled until a handled reply calls buttonEnabledTrue.
        buttonEnabledFalse()
        // The coroutine is bound to the activity lifecycle. If the activity is destroyed before
        // the answer arrives, the result is dropped. A failed request shows the error views.
        return lifecycleScope.launch { requestChatGptAnswer() }
    }

    private fun explanantionClick() {
        // Premium users see the raw reply, explanations included, in place of the question and
        // answer view; others are sent to the purchase screen.
        binding.explanationButton.setOnClickListener {
            AnalyticsLogger.logEvent(this, "ExplanationClickFromScannedActivity")
            if (diComponent.preferences().isPurchased() || diComponent.preferences().isSubscribed()) {
                binding.explanationText.text = textChatGpt
                binding.answerLayout.visibility = View.GONE
                binding.explanationLayout.visibility = View.VISIBLE
            } else startActivity(Intent(this, InAppFirstActivity::class.java))
        }
    }

    private fun setBackImageClick() {
        // Writes the current vote once before finishing.
        binding.backImage.setOnClickListener {
            updateFirebase()
            finish()
        }
    }

    private fun setFeedbackDetailedClick() {
        binding.feedbackDetailed.setOnClickListener(ActionClickListener(1) {
            // Before a handled reply the click only logs.
            if (hasSuccessfulResponse) {
                ReportBottomSheet().show(supportFragmentManager, "ReportBottomSheet")
            } else {
                Log.d("hasSuccessfulResponse", hasSuccessfulResponse.toString())
            }
        })
    }

    private fun setFeedbackResponseClick() {
        binding.feedbackResponse.setOnClickListener(ActionClickListener(1) {
            if (hasSuccessfulResponse) {
                ReportBottomSheet().show(supportFragmentManager, "ReportBottomSheet")
            } else {
                Log.d("hasSuccessfulResponse", hasSuccessfulResponse.toString())
            }
        })
    }

    private fun setCopyResponseClick() {
        binding.copyResponseImage.setOnClickListener {
            // The icon changes on every tap, even when there is nothing to copy.
            binding.copyResponseImage.setImageResource(R.drawable.copy_heading_icon)
            // Copies the rendered Q and A text, not the raw reply.
            val value = binding.responseText.text.toString()
            if (value.isNotEmpty()) {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("Copied Text", value)
                clipboard.setPrimaryClip(clip)
            } else ToastUtil.show(this@DalbeTraActivity, "No text to copy")
        }
    }

    private fun setCopyDetailedClick() {
        binding.copyDetailedImage.setOnClickListener {
            binding.copyDetailedImage.setImageResource(R.drawable.copy_heading_icon)
            // explanationText is filled only by the premium explanation button, so for other users
            // this branch shows the no-text toast.
            val value = binding.explanationText.text.toString()
            if (value.isNotEmpty()) {
                val clipboard =
                    this@DalbeTraActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("Copied Text", value)
                clipboard.setPrimaryClip(clip)
            } else ToastUtil.show(this@DalbeTraActivity, "No text to copy")
        }
    }

    private fun setThumbUpResponseClick() {
        binding.thumbUpResponse.setOnClickListener { handleLike() }
    }

    private fun setThumbDownResponseClick() {
        binding.thumbDownResponse.setOnClickListener { handleDislike() }
    }

    private fun setThumbUpDetailedClick() {
        // These detailed-view thumbs only show a toast; voteState changes only through the
        // response thumbs.
        binding.thumbUpDetailed.setOnClickListener { ToastUtil.show(this@DalbeTraActivity, "thumbUpDetailed") }
    }

    private fun setThumbDownDetailedClick() {
        binding.thumbDownDetailed.setOnClickListener { ToastUtil.show(this@DalbeTraActivity, "thumbDownDetailed") }
    }

    private fun bookMarkSaveClick() {
        // The bookmark icon becomes visible only after a reply with pairs, through
        // setTextAndHideViews.
        binding.bookmarkImage.setOnClickListener {
            if (checkBookmark) {
                ToastUtil.show(this@DalbeTraActivity, "Bookmark already saved!")
            } else {
                binding.bookmarkImage.setImageResource(R.drawable.bookmark_filled)
                val bookmark = Bookmark(
                    question = textChatGpt,
                    answer = textChatGpt,
                    partOfModule = "Scanner Question"
                )
                viewModelBookMark.insertBookmark(bookmark)
                ToastUtil.show(this@DalbeTraActivity, "Bookmark saved!")
                checkBookmark = true
            }
        }
    }

    private fun rewardedAd() {
        // Shown before loading starts and closed by onLoadEnd.
        progressDialog.show()
        val admobId = diComponent.remoteConfig().getRewardedAdUnit()
        // The premium and network flags are passed along, so the loader gets the same premium test
        // used elsewhere and the current connection state.
        admobRewarded.loadAndShow(
            context = this,
            adUnitId = admobId,
            isPremiumUser = diComponent.preferences().isPurchased() || diComponent.preferences().isSubscribed(),
            isNetworkAvailable = diComponent.networkChecker.value.isConnected(),
            // The loading dialog closes once the ad has loaded or failed to load.
            onLoadEnd = { if (progressDialog.isShowing) progressDialog.dismiss() },
            onEarn = {
                diComponent.remoteConfig().prefs.edit()
                    .putLong("REWARDED_WATCH_TIME", System.currentTimeMillis()).apply()
                attempts += 3
                diComponent.remoteConfig().setAttemptCounter(attempts)
                ToastUtil.show(this@DalbeTraActivity, "Reward Earned, 3 more questions!")
            }
        )
    }

    fun dismissLoadingDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("LoadingAdDialog")
        (fragment as? LoadingAdDialogFragment)?.dismiss()
    }

    fun showLoadingDialog() {
        // Returns early for premium users and whenever the fragment manager's state is saved, so
        // no loading dialog is added in those cases.
        if ((diComponent.preferences().isPurchased() || diComponent.preferences().isSubscribed()) || supportFragmentManager.isStateSaved) {
            return
        } else {
            if (!supportFragmentManager.isStateSaved) {
                val loadingDialogFragment = LoadingAdDialogFragment()
                loadingDialogFragment.show(supportFragmentManager, "LoadingAdDialog")
            }
        }
    }

    /**
     * Creates the non-cancelable loading dialog shown while the rewarded ad loads.
     */
    private fun createProgressDialog(): Dialog {
        val progressBinding = RootViewBinding.inflate(LayoutInflater.from(this))
        progressBinding.textView.text = "Loading Ad..."
        return MaterialAlertDialogBuilder(this).setView(progressBinding.root).setCancelable(false).create()
    }

    private fun showReachedLimitDialog() {
        val binding = DialogReachedLimitBinding.inflate(LayoutInflater.from(this))
        dialog = AlertDialog.Builder(this, R.style.RoundedDialogStyle).setView(binding.root)
            .setCancelable(false).create()
        // The cooldown countdown only runs while the dialog is open.
        dialog.setOnDismissListener { countDownTimerForReward?.cancel() }
        checkRewardedAdAvailability(binding)
        binding.watchAdButton.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            rewardedAd()
        }
        binding.premiumButton.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            AnalyticsLogger.logEvent(this, "InAppDialogFragment-ReachedLimitedDialog")
            startActivity(Intent(this@DalbeTraActivity, InAppFirstActivity::class.java))
        }
        binding.closeButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun checkRewardedAdAvailability(binding: DialogReachedLimitBinding) {
        // The stored watch time drives a 24-hour cooldown. Example: an ad watched 20 hours ago
        // gives timeLeft = 86,400,000 − 72,000,000 = 14,400,000 ms, so the button is disabled for
        // four more hours; with no stored time the default 0 makes timeLeft negative and the
        // button is enabled.
        val lastRewardedTime = diComponent.remoteConfig().prefs.getLong("REWARDED_WATCH_TIME", 0L)
        val twentyFourHours = 24 * 60 * 60 * 1000L
        val currentTime = System.currentTimeMillis()
        val timeLeft = twentyFourHours - (currentTime - lastRewardedTime)
        if (timeLeft > 0) {
            binding.watchAdButton.isEnabled = false
            startCountdownTimerForRewardedAd(binding, timeLeft)
        } else {
            binding.watchAdButton.isEnabled = true
            // Restores the button label after an expired cooldown.
            binding.watchAdButton.text = getString(R.string.watch)}
    }

    private fun startCountdownTimerForRewardedAd(binding: DialogReachedLimitBinding, timeLeft: Long) {
        // Cancelling first keeps only one countdown running when the dialog is opened again.
        countDownTimerForReward?.cancel()
        countDownTimerForReward = AdCountdownTimer(timeLeft, binding, this, 1).start()
    }

    private fun updateCounter(counterName: String, count: Int) {
        // runTransaction makes Firebase retry the update against the current server value when
        // several clients write at once.
        val counterRef = database.child(counterName)
        counterRef.runTransaction(CounterTransactionHandler(count))
    }

    /**
     * voteState records the vote: 0 means none, 1 means like, 2 means dislike. Tapping the
     * current choice again does nothing. Switching resets the other icon.
     */
    private fun handleLike() {
        when (voteState) {
            1 -> return
            2 -> binding.thumbDownResponse.setImageResource(R.drawable.thumbs_down_icon)
        }
        voteState = 1
        binding.thumbDownResponse.setImageResource(R.drawable.thumbs_down_icon)
        // Only the newly selected icon plays the zoom animation.
        val animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
        binding.thumbUpResponse.setImageResource(R.drawable.thumbs_up_selected)
        binding.thumbUpResponse.startAnimation(animation)
    }

    private fun handleDislike() {
        when (voteState) {
            2 -> return
            1 -> binding.thumbUpResponse.setImageResource(R.drawable.thumbs_up_icon)
        }
        voteState = 2
        val animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
        binding.thumbDownResponse.setImageResource(R.drawable.thumbs_down_selected)
        binding.thumbDownResponse.startAnimation(animation)
        binding.thumbUpResponse.setImageResource(R.drawable.thumbs_up_icon)
    }

    private fun updateFirebase() {
        // A vote of 0 writes nothing; otherwise each exit adds one to the chosen counter.
        when (voteState) {
            1 -> updateCounter("likes", 1)
            2 -> updateCounter("dislikes", 1)
            0 -> return
        }
    }

    private fun buttonEnabledFalse() {
        // Disabled while a request runs so copy, feedback and voting cannot act on a reply that is
        // still loading.
        binding.feedbackResponse.isEnabled = false
        binding.copyResponseImage.isEnabled = false
        binding.thumbUpResponse.isEnabled = false
        binding.thumbDownResponse.isEnabled = false
    }

    private fun buttonEnabledTrue() {
        binding.feedbackResponse.isEnabled = true
        binding.copyResponseImage.isEnabled = true
        binding.thumbUpResponse.isEnabled = true
        binding.thumbDownResponse.isEnabled = true
    }

    /**
     * Prepares the prompt text for AI processing.
     */
    private fun preparePrompt(questionText: String): String {
        // The stored flag defaults to true, which selects the single-question template; both
        // templates come from remote-config preferences with built-in defaults.
        val prompt = if (diComponent.preferences().sharedPreferences.getBoolean("singleOrMultiple", true)) {
            diComponent.remoteConfig().prefs.getString(
                "ai_single_rompt",
                " Analyze the following text and extract the **first question** present in it, including multiple-choice questions (MCQs), fill-in-the-blank questions, or any other question type. If the question is **18+**, adult-related then response should be answered in a strictly **informational and educational** manner. Provide the following details for **only the first question found**:\n1. The question text.\n2. A concise answer (for MCQs, choose the most plausible option based on available context; for fill-in-the-blanks, provide the most appropriate completion; for other questions, give the best short answer based on context).\n3. A brief explanation justifying the answer (include reasoning even if the answer is uncertain).\n**Output format:**\nquestion 1: [Full question text]\nanswer: [Short answer to the question]\nexplanation: [Brief explanation for the answer, including reasoning or acknowledgment of uncertainty if applicable]\nIf the input text does not contain any questions, return the response:\n**\"No question has been asked.\"**\nDo not generate any new questions beyond those present in the input text. Only extract and answer **the first question** found, ignoring any additional questions.\nHere is the input text:\n[input_text]\n**Output only in the format specified above.**"
            )
        } else {
            diComponent.remoteConfig().prefs.getString(
                "ai_multiiple_prompt",
                " Analyze the following text and extract all questions present in it, including multiple-choice questions (MCQs), fill-in-the-blank questions, and any other question types. If the questions are **18+**, adult-related then response should be answered in a strictly **informational and educational** manner. For each question found, provide the following details:\n1. The question text.\n2. A concise answer (for MCQs, choose the most plausible option based on available context; for fill-in-the-blanks, provide the most appropriate completion; for other questions, give the best short answer based on context).\n3. A brief explanation justifying the answer (include reasoning even if the answer is uncertain).\nOutput the results in the following format:\nquestion 1: [Full question text]\nanswer: [Short answer to the question]\nexplanation: [Brief explanation for the answer, including reasoning or acknowledgment of uncertainty if applicable]\nquestion 2: [Full question text]\nanswer: [Short answer to the question]\nexplanation: [Brief explanation for the answer, including reasoning or acknowledgment of uncertainty if applicable]\nIf the input text does not contain any questions, return the response:\n\"No question has been asked.\"\nDo not generate any new questions beyond those present in the input text. Always provide answers to the best of your knowledge, even if the context is incomplete or ambiguous.\nHere is the input text:\n[input_text]\nOutput only in the format specified above."
            )
        }
        // Each [input_text] placeholder is replaced by the question; a null template gives an
        // empty prompt. Example: a template ending "Here is the input text:\n[input_text]" with
        // question "2+2?" ends with "2+2?".
        val modifiedPrompt = prompt?.replace("[input_text]", questionText) ?: ""
        Log.d("IntentDatsssa", modifiedPrompt)
        return modifiedPrompt
    }

    override fun onDestroy() {
        // Stops the countdown so it does not keep ticking against the dialog's views after the
        // activity is gone.
        countDownTimerForReward?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so a back press also records the vote.
        updateFirebase()
        finish()
    }

    private fun shareTextClick() {
        // Shares the rendered Q and A text shown on screen.
        binding.shareImage.setOnClickListener { shareText(binding.responseText.text.toString()) }
    }

    private fun shareText(textToShare: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, textToShare)
        }
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    private fun extractQuestionsAndAnswers(input: String): List<Pair<String, String>> {
        val results = mutableListOf<Pair<String, String>>()
        Log.d("ResponseRaw", input)
        // Each match needs a "question N:" line followed directly by an "answer:" line, both
        // ending in a newline; since the dot does not match newlines, each capture is one line.
        // Example: "question 1: 2+2?\nanswer: 4\nexplanation: …" yields ("2+2?", "4"). An answer
        // on the reply's last line without a newline is not matched.
        val pattern = Regex(
            "question \\d+:\\s*(.*?)\\nanswer:\\s*(.*?)\\n",
            RegexOption.IGNORE_CASE
        )
        val matches = pattern.findAll(input).toList()
        if (matches.isEmpty()) {
            Log.w("ExtractQA", "No matches found for questions and answers in response.")

        }
        for (match in matches) {
            val question = match.groupValues[1].trim()
            val answer = match.groupValues[2].trim()
            Log.d("ExtractQA", "Question: $question | Answer: $answer")
            // Pairs with a blank question or answer after trimming are left out of the results.
            if (question.isNotBlank() && answer.isNotBlank()) {
                results.add(Pair(question, answer))
            } else {
                Log.w("ExtractQA", "Empty question or answer encountered.")
            }
        }
        return results
    }

    /**
     * Appends a question and its answer to the response text.
     */
    private fun showQuestionAndAnswer(question: String, answer: String) {
        if (question.isNotBlank() && answer.isNotBlank()) {
            Log.d("ShowQA", "Appending Q: $question | A: $answer")
            // Appends to the text already shown, so the caller clears the view before the first
            // pair.
            binding.responseText.append("Q: $question\nA: $answer\n\n")
        } else {
            Log.w("ShowQA", "Empty question or answer, setting fallback message.")
            binding.responseText.text = "No question has been found. Please ask again."
        }
    }

    fun isPurchased(): Boolean = diComponent.preferences().isPurchased() || diComponent.preferences().isSubscribed()

    /** Shows the answer when the interstitial before it could not be loaded. */
    fun forceShowResponse() {
        execute?.invoke()
        dismissLoadingDialog()
    }

    companion object {
        /**
         * Each call returns a new loader, separate from the admobRewarded instance used by this
         * activity.
         */
        @JvmStatic
        fun createAdmobRewarded(): AdmobRewardedLoader = AdmobRewardedLoader()
    }
}
