/*
 * WorkManager job that resets the PIN purchase flag to false in shared preferences and reports
 * success.
 */
package com.example.aiquestion.adsintegration.utilities.manager

import di.providers.PrefsHolder

import android.content.Context

import androidx.core.content.edit
import androidx.work.Worker
import androidx.work.WorkerParameters

class ClearPremiumWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * Built on the first doWork call, not when the worker is constructed.
     */
    private val prefsLazy: PrefsHolder by lazy { PrefsHolder() }
    override fun doWork(): Result {
        // The core-ktx edit block applies the change asynchronously by default, so success can be
        // returned before the write reaches disk.
        prefsLazy.preferences().sharedPreferences.edit {
            putBoolean("isAppPurchasedByPin", false)
        }
        return Result.success()
    }
}
