/*
 * Runs one setup step, chosen by an integer code, on a receiver whose type depends on that code.
 * Codes 0 and 1, and any unmatched code, build a billing client with the receiver's own purchases
 * listener and store it on the receiver. They then start its connection with a listener that is
 * handed the receiver; storing must come first because the connect call reads the field back. Code
 * 3 instead drives a splash view model's loading state and config fetch.
 */
package app.inapp

import android.util.Log
import callbacks.BillingCallback
import com.android.billingclient.api.BillingClient
import com.example.aiquestion.MainApplication
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.presentation.inapp.ui.screen2.InAppActivity
import config.ConfigCallback
import connection.ConnectionListener
import firstscreen.FirstScreenBillingListener
import app.splash.SplashViewModel
import state.UiState

/** Runs the setup step selected by [eventSource] on [receiver]. */
class BackgroundSetupCoroutine(
    private val eventSource: Int,
    private val receiver: Any
) {
    /**
     * eventSource and receiver must match: each branch casts with as, so a mismatched pair throws
     * ClassCastException before any work is done.
     */
    fun run() {
        when (eventSource) {
            0 -> {
                val activity = receiver as InAppActivity
                activity.apply {
                    billingClient = BillingClient.newBuilder(this)
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases()
                        .build()
                }

                activity.billingClient!!.startConnection(ConnectionListener(1, activity))
            }

            1 -> {
                val app = receiver as MainApplication
                app.apply {
                    billingClient = BillingClient.newBuilder(this)
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases()
                        .build()
                }
                app.billingClient!!.startConnection(BillingCallback(5, app))
            }

            3 -> {
                val viewModel = receiver as SplashViewModel
                // Loading is published before fetch is called; the catch below replaces it with
                // Error only when fetch throws synchronously.
                viewModel.loadingState.value = UiState.Loading
                val TAG = "ViewModelSplash"
                try {
                    Log.i(TAG, "fetchConfig: try")
                    viewModel.remoteConfigRepository.fetch(ConfigCallback(3, viewModel))
                } catch (e: Exception) {
                    Log.i(TAG, "fetchConfig: catch: ${e.message}")
                    viewModel.loadingState.value = UiState.Error(e.message ?: "Unknown error")
                }
            }

            else -> {
                // Every code other than 0, 1 and 3, including 2, lands here, and this branch
                // stores its client in resultHandler rather than billingClient.
                val activity = receiver as InAppFirstActivity
                activity.apply {
                    resultHandler = BillingClient.newBuilder(this)
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases()
                        .build()
                }

                activity.resultHandler!!.startConnection(FirstScreenBillingListener(activity))
            }
        }
    }
}
