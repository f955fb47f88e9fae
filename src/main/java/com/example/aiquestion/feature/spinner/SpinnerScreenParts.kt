package com.example.aiquestion.feature.spinner

import android.view.View

/** A click that does nothing. */
class NoopClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {}
}

/** The spin screen's origin, from the intent extra "from" (chatbot, homeFragment); empty when absent. */
class ScreenSourceInitializer(private val activity: SpinnerActivity, val kind: Int) : () -> String {
    /**
     * A missing intent or a missing extra both give an empty string, never null.
     */
    override fun invoke(): String = activity.intent?.getStringExtra("from").orEmpty()
}
