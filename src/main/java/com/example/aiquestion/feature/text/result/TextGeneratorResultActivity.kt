/*
 * Builds a text prompt from the values passed by the generator or enhancer screen and requests the
 * answer in a coroutine. It then offers copy, report, bookmark and like or dislike actions on the
 * answer. getIntentData reads a template from the remote config prefs, with a built-in default,
 * fills its {{...}} placeholders and shows the user text and tone. setResponse shows an answer
 * and, for users without premium or trial, takes one credit. The vote lives only in voteState
 * while the screen is open; it is written to a Firebase counter once, on back, before the screen
 * reopens the input screen it came from.
 */
package com.example.aiquestion.feature.text.result

import databinding.ActivityTextGeneratorResultBinding
import util.ToastUtil
import viewmodel.BookmarkViewModel
import report.ReportBottomSheet
import app.ads.flow.fetchTextAnswer
import app.result.ui.IncrementHandler
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.aiquestion.R
import com.example.aiquestion.domain.modal.Bookmark
import com.example.aiquestion.feature.text.enhancer.TextEnhancerActivity
import com.example.aiquestion.feature.text.generator.TextGeneratorActivity
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.addCallback
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import base.BaseActivity

class TextGeneratorResultActivity :
    BaseActivity<ActivityTextGeneratorResultBinding>(ActivityTextGeneratorResultBinding::inflate) {
    /**
     * Copied from the intent extras; a missing extra becomes the string "null" through toString().
     */
    private var toneSpinnerText = ""
    private var conciseSpinnerText = ""
    private var userText = ""
    private var attempts: Int = 0
    /**
     * Read by the copy and bookmark actions; copying is refused with a toast while it is empty.
     */
    var responseText: String = ""
    private var voteState: Int = 0
    /**
     * Set first in getIntentData and read by backPressed, which is why onCreated calls
     * getIntentData before wiring the back handlers.
     */
    private lateinit var activityName: String
    /**
     * Becomes true after the first save, so repeated taps on this screen insert no duplicate
     * bookmark. It starts false again with each new screen instance.
     */
    private var checkBookmark = false
    /**
     * NONE skips locking; every shown use comes from a click listener on the main thread.
     */
    private val viewModel: BookmarkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[BookmarkViewModel::class.java]
    }
    /**
     * Parent node whose likes and dislikes children hold the shared vote counts.
     */
    private val database: DatabaseReference by lazy {
        FirebaseDatabase.getInstance().getReference("likeDislikeCounter")
    }

    override fun onCreated() {
        getIntentData()
        setFeedbackResponseClick()
        setCopyResponseClick()
        setThumbUpResponseClick()
        setThumbDownResponseClick()
        bookMarkSaveClick()
        setBackImageClick()
    }

    fun backPressed() {
        // The vote is written before navigating, so each exit through back records at most one
        // counter change.
        updateFirebase()
        // Any value other than "enhancer", including "null" from a missing extra, reopens the
        // generator screen.
        if (activityName == "enhancer") {
            startActivity(Intent(this, TextEnhancerActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, TextGeneratorActivity::class.java))
            finish()
        }
    }

    private fun setBackImageClick() {
        binding.backImage.setOnClickListener {
            backPressed()
        }
        onBackPressedDispatcher.addCallback(this) {
            backPressed()
        }
    }

    private fun getIntentData() {
        // Reads the key named "enhancer"; the generator screen puts "generator" under it.
        activityName = intent.getStringExtra("enhancer").toString()
        var filledPrompt: String? = null
        if (activityName == "enhancer") {
            userText = intent.getStringExtra("userText").toString()
            conciseSpinnerText = intent.getStringExtra("concise").toString()
            toneSpinnerText = intent.getStringExtra("tone").toString()
            var prompt: String? =
                diComponent.remoteConfig().prefs.getString(
                    "ai_text_enhancer_prompt",
                    "Please provide a response based on the following details:  \n1. User Text: {{userText}}  \n2. Concise: {{concise}}  \n3. Tone: {{tone}}  \n\n**Strict Content Restrictions:**  \n- If the **User Text** contains **references to child abuse, child exploitation, child grooming, or sexualization of minors**, do not generate a response. Instead, return:  \n  **\"This content violates safety guidelines and cannot be processed.\"**  \n- If the **User Text** is **18+ adult-related**, the response should be provided **strictly in an informational and educational manner** without explicit, graphic, or inappropriate details.  \n- Ensure the response adheres to **Google's Child Safety Policies**, does not depict harmful behavior, and does not promote child endangerment.  \n\n**Output must remain appropriate and compliant with content safety standards.**"
                )
            // Normalises the concise choice: "yes" in any letter case becomes "Yes", and
            // everything else, including "null", becomes "No".
            val conciseText = if (conciseSpinnerText.equals("yes", ignoreCase = true)) {
                "Yes"
            } else {
                "No"
            }
            // replace substitutes every occurrence of a placeholder, and a template without a
            // given placeholder passes through unchanged. Example: userText "cats" turns "User
            // Text: {{userText}}" into "User Text: cats".
            if (prompt != null) {
                prompt = prompt?.replace("{{userText}}", userText)
                prompt = prompt?.replace("{{concise}}", conciseText)
                prompt = prompt?.replace("{{tone}}", toneSpinnerText)
                filledPrompt = prompt
                Log.d("dasa", filledPrompt.toString())
            }
        } else {
            userText = intent.getStringExtra("userText").toString()
            toneSpinnerText = intent.getStringExtra("tone").toString()
            // The generator template has no concise field, so only two placeholders are filled.
            var prompt: String? =
                diComponent.remoteConfig().prefs.getString(
                    "ai_text_generator_prompt",
                    "Please provide a response based on the following details:  \n1. User Text: {{userText}}  \n3. Tone: {{tone}}  \n\n**Strict Content Restrictions:**  \n- If the **User Text** involves **child abuse, child exploitation, child grooming, sexualization of minors, or any form of child endangerment**, do not generate a response. Instead, return:  \n  **\"This content violates safety guidelines and cannot be processed.\"**  \n- If the **User Text** is **18+ adult-related**, the response should be answered **strictly in an informational and educational manner** without explicit, graphic, or inappropriate details.  \n- Responses must comply with child safety laws and **must not** facilitate, promote, or tolerate content that could exploit or harm minors.  \n\n**Output only in the requested format while ensuring content remains safe and appropriate.**"
                )
            if (prompt != null) {
                prompt = prompt?.replace("{{userText}}", userText)
                prompt = prompt?.replace("{{tone}}", toneSpinnerText)
                filledPrompt = prompt
                Log.d("dasa", filledPrompt.toString())
            }
        }
        // Shown even when no prompt could be built.
        binding.userTextView.text = userText
        binding.toneTextView.text = toneSpinnerText
        // Only a non-null prompt triggers a request; a null template leaves the response area
        // untouched.
        filledPrompt?.let {
            Log.d("IntentDddata", it)
            sendRequestToGPT(it)
        }
    }

    private fun sendRequestToGPT(filledPrompt: String) {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so leaving early
        // drops the pending answer.
        lifecycleScope.launch {
            // Fetches the generated text for the prompt and shows it
            fetchTextAnswer(filledPrompt)
        }
    }

    fun setResponse(response: String) {
        // Example: a free user with 3 stored credits is left with 2, while premium or trial users
        // keep their credits. The generator screen lets free users through only with credits above
        // 0.
        if (diComponent.preferences().isPremium() || diComponent.preferences().isTrial()) {
            binding.responseTextView.text = response
        } else {
            attempts = diComponent.preferences().getCredits()
            attempts--
            diComponent.preferences().setCredits(attempts)
            binding.responseTextView.text = response
        }
    }

    private fun setFeedbackResponseClick() {
        binding.feedbackButton.setOnClickListener {
            val feedbackBottomSheet = ReportBottomSheet()
            feedbackBottomSheet.show(supportFragmentManager, "ReportBottomSheet")
        }
    }

    private fun setCopyResponseClick() {
        binding.copyButton.setOnClickListener {
            // The icon changes on every tap, even when there is nothing to copy.
            binding.copyButton.setImageResource(R.drawable.copy_icon_cvr)
            if (responseText.isNotEmpty()) {
                val clipboard: ClipboardManager =
                    this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("Copied Text", responseText)
                clipboard.setPrimaryClip(clip)
            } else {
                ToastUtil.showToast(this, "No text to copy")
            }
        }
    }

    private fun setThumbUpResponseClick() {
        binding.thumbUpButton.setOnClickListener {
            handleLike()
        }
    }

    /**
     * voteState 0 means no vote, 1 means liked and 2 means disliked; tapping the current choice
     * again does nothing.
     */
    private fun handleLike() {
        // A repeated like returns here, so the animation doesn't replay.
        if (voteState == 1) {
            return
        }
        if (voteState == 2) {
            binding.thumbDownButton.setImageResource(R.drawable.thumb_down_empty)
        }
        // Only local state changes here. Switching from dislike to like before leaving means only
        // likes is incremented.
        voteState = 1
        binding.thumbDownButton.setImageResource(R.drawable.thumb_down_empty)
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.slide_down_fade_in)
        binding.thumbUpButton.setImageResource(R.drawable.thumbs_up_filled)
        binding.thumbUpButton.startAnimation(animation)
    }

    private fun setThumbDownResponseClick() {
        binding.thumbDownButton.setOnClickListener {
            handleDislike()
        }
    }

    private fun handleDislike() {
        // Mirrors handleLike: a repeated tap is ignored, and switching from like clears the filled
        // thumb-up icon.
        if (voteState == 2) {
            return
        }
        if (voteState == 1) {
            binding.thumbUpButton.setImageResource(R.drawable.thumbs_up_empty)
        }
        voteState = 2
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.slide_down_fade_in)
        binding.thumbDownButton.setImageResource(R.drawable.thumb_down_filled)
        binding.thumbDownButton.startAnimation(animation)
        binding.thumbUpButton.setImageResource(R.drawable.thumbs_up_empty)
    }

    /**
     * With voteState 0, no counter is written.
     */
    private fun updateFirebase() {
        // Example: like, then dislike, then back adds 1 to dislikes only.
        when (voteState) {
            1 -> {
                updateCounter("likes", 1)
            }

            2 -> {
                updateCounter("dislikes", 1)
            }
        }
    }

    private fun bookMarkSaveClick() {
        binding.bookmarkButton.setOnClickListener {
            if (checkBookmark) {
                Toast.makeText(this, "Bookmark already saved!", Toast.LENGTH_SHORT).show()
            } else {
                binding.bookmarkButton.setImageResource(R.drawable.bookmark_filled)
                // Stores userText as the question and the current responseText as the answer,
                // tagged with this screen's module name.
                val bookmark = Bookmark(
                    question = userText,
                    answer = responseText,
                    partOfModule = "TextGeneratorResult",
                )
                viewModel.insertBookmark(bookmark)
                Toast.makeText(this, "Bookmark saved!", Toast.LENGTH_SHORT).show()
                checkBookmark = true
            }
        }
    }

    private fun updateCounter(counterName: String, incrementValue: Int) {
        // Child named by counterName under likeDislikeCounter.
        val counterRef = database.child(counterName)

        // runTransaction has Firebase apply the handler to the node's current server value and
        // re-run it if another client changed the node first.
        counterRef.runTransaction(IncrementHandler(incrementValue))
    }
}
