package com.example.aiquestion.presentation.bookmark.detail;

import text.GroupList;
import text.MatchEntry;
import text.RegexPattern;
import text.StringSanitizer;

import bindings.ScanDetailBinding;

import scandetail.ScanDetailClickListener;
import scandetail.ScanDetailLayout;

import java.util.ArrayList;

import core.KeyValuePair;

import base.BaseActivity;

import sequences.MatchIterator;
import sequences.MatchSequence;

/**
 * Shows a bookmarked scan as question/answer pairs parsed from a single stored string passed in
 * the "question" extra.
 */
public final class BookMarkScanDetailActivity extends BaseActivity<ScanDetailBinding> {

    public String question;

    public BookMarkScanDetailActivity() {
        super(ScanDetailLayout.INSTANCE);
        this.question = "";
    }

    @Override
    public final void onCreated() {
        String stringExtra = getIntent().getStringExtra("question");
        if (stringExtra != null) {
            this.question = stringExtra;
        }

        // Split the stored text into numbered question/answer pairs
        ArrayList<KeyValuePair<String, String>> pairs = new ArrayList<>();
        // Each pair must end with a newline after the answer; a final answer with no trailing
        // newline is not matched and is dropped. The lazy groups stop at the first newline, so
        // multi-line questions or answers do not match.
        MatchSequence matches = RegexPattern.findAll(new RegexPattern("question \\d+:\\s*(.*?)\\nanswer:\\s*(.*?)\\n"), this.question);
        MatchIterator iterator = new MatchIterator(matches);
        while (iterator.hasNext()) {
            MatchEntry match = (MatchEntry) iterator.next();
            // Group 1 is the question and group 2 the answer; both are trimmed before display.
            String parsedQuestion = StringSanitizer.trim((String) ((GroupList) match.getGroupValues()).get(1)).toString();
            String parsedAnswer = StringSanitizer.trim((String) ((GroupList) match.getGroupValues()).get(2)).toString();
            pairs.add(new KeyValuePair<>(parsedQuestion, parsedAnswer));
        }

        for (KeyValuePair<String, String> keyValuePair : pairs) {
            String questionText = keyValuePair.first;
            String answerText = keyValuePair.second;
            // The full Q/A text and the questions-only text are built side by side so the answers
            // can be revealed later without parsing again.
            getBinding().qaText.append("Q: " + questionText + "\nA: " + answerText + "\n\n");
            getBinding().questionsText.append("Q: " + questionText + "\n");
        }
        getBinding().showAnswersButton.setOnClickListener(new ScanDetailClickListener(this, 0));
        getBinding().backButton.setOnClickListener(new ScanDetailClickListener(this, 1));

        // Users with neither an active subscription nor a trial keep the premium lock shown and
        // the answers hidden.
        if (!getDiComponent().billing().getActive() && !getDiComponent().billing().getTrial()) {
            return;
        }
        getBinding().premiumLockView.setVisibility(4);
        // Subscribers get the answers revealed through the same click handler a user would
        // trigger.
        getBinding().showAnswersButton.performClick();
    }
}
