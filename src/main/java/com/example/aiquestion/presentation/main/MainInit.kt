package com.example.aiquestion.presentation.main

import rewards.BannerAdViewModel

/** Lazy members of the presentation main screen, by kind: 0 = banner loader, 1 = tab listener. */
class MainInit<T>(val activity: MainActivity, val kind: Int) : () -> T {
    /**
     * Any kind but 0 yields the tab listener; a T that doesn't match kind fails only where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> BannerAdViewModel()
        else -> NavigationListener(10, activity)
    } as T
}
