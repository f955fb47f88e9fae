/*
 * Shows a bookmarked scan by parsing the "question" intent extra into question/answer pairs. All
 * pairs are appended to one text view, and the questions alone to another. The show-answers and
 * back buttons get listeners. For subscribers or trial users, the premium lock is hidden and the
 * show-answers click is fired in code.
 */
package com.example.aiquestion.presentation.bookmark.detail;

import app.bookmark.ui.BookMarkClickListener;
import app.bookmark.ui.BookMarkScanDetailInflater;

import databinding.BookMarkScanDetailBinding;

import android.view.View;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

import base.BaseActivity;

public final class BookMarkScanDetailActivity extends BaseActivity<BookMarkScanDetailBinding> {

    /**
     * Raw stored text to parse; it stays empty unless the extra is present.
     */
    public String question;

    /** The question/answer text that the answers card shows once revealed. */
    public String scanResult = "";

    public BookMarkScanDetailActivity() {
        super(BookMarkScanDetailInflater.INSTANCE);
        this.question = "";
    }

    @Override
    public final void onCreated() {
        String stringExtra = getIntent().getStringExtra("question");
        if (stringExtra != null) {
            this.question = stringExtra;
        }

        // Split the stored text into numbered question/answer pairs
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // Example: "question 1: What?\nanswer: Yes\n" yields ("What?", "Yes"). Without DOTALL,
        // neither group crosses a line break, and each answer needs a trailing newline, so a final
        // answer with no "\n" is not matched. Empty text yields no pairs and leaves both views
        // unchanged.
        Matcher match = Pattern.compile("question \\d+:\\s*(.*?)\\nanswer:\\s*(.*?)\\n").matcher(this.question);
        while (match.find()) {
            String parsedQuestion = match.group(1).trim();
            String parsedAnswer = match.group(2).trim();
            pairs.add(new Pair<>(parsedQuestion, parsedAnswer));
        }

        for (Pair<String, String> keyValuePair : pairs) {
            String questionText = keyValuePair.getFirst();
            String answerText = keyValuePair.getSecond();
            getBinding().qaText.append("Q: " + questionText + "\nA: " + answerText + "\n\n");
            getBinding().questionsText.append("Q: " + questionText + "\n");
        }
        // Read after the loop, so it holds the full appended Q/A text rather than the empty
        // default.
        this.scanResult = getBinding().qaText.getText().toString();
        getBinding().showAnswersButton.setOnClickListener(new BookMarkClickListener(this, 0));
        getBinding().backButton.setOnClickListener(new BookMarkClickListener(this, 1));

        // Free users stop here with the lock still visible and the show-answers click not
        // triggered.
        if (!getDiComponent().preferences().isActive() && !getDiComponent().preferences().isTrial()) {
            return;
        }
        getBinding().premiumLockView.setVisibility(View.INVISIBLE);
        // Runs the listener set on the show-answers button above, so it must come after that
        // assignment.
        getBinding().showAnswersButton.performClick();
    }
}
