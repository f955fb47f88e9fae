package com.example.aiquestion

import android.app.Application
import android.content.Context

/** The app's process: holds the process-wide flags that screens and ad helpers share. */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        var instance: Context? = null
        var isShowing = false
        var isAppOpenPending = false
        var hasPurchase = false
        var isInterstitialLoading = false
        var isInterstitialShowing = false
        var isAdReady = false
        var isAdShowing = false
        var openGeneratorTab = false
    }
}
