package com.example.aiquestion.presentation.main

import callbacks.BackPressedCallback

/** Lazy back handler of the presentation main screen (kind 0). */
class MainBackPressedFactory(val activity: MainActivity, val kind: Int) : () -> Any {
    /**
     * Each call builds a new callback of kind 5 for this activity.
     */
    override fun invoke(): Any = BackPressedCallback(5, activity)
}
