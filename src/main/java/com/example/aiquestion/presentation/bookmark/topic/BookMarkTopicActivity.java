/*
 * Displays a bookmarked topic's question and answer from the "question" and "answer" intent
 * extras, and routes the back button through the shared click handler.
 */
package com.example.aiquestion.presentation.bookmark.topic;

import databinding.ActivityBookMarkTopicBinding;

import app.listeners.ClickHandler;

import app.bookmark.ui.ActivityBookMarkTopicBindingInflater;

import base.BaseActivity;

public final class BookMarkTopicActivity extends BaseActivity<ActivityBookMarkTopicBinding> {

    public BookMarkTopicActivity() {
        super(ActivityBookMarkTopicBindingInflater.INSTANCE);
    }

    @Override
    public final void onCreated() {
        String question = getIntent().getStringExtra("question");
        String answer = getIntent().getStringExtra("answer");
        getBinding().questionText.setText(question);
        getBinding().answerText.setText(answer);
        getBinding().backButton.setOnClickListener(new ClickHandler(5, this));
    }
}
