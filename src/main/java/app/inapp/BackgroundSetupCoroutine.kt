package app.inapp

import android.util.Log
import androidx.work.Logger
import callbacks.BillingCallback
import com.android.billingclient.api.BillingClient
import com.example.aiquestion.MainApplication
import com.example.aiquestion.databinding.FragmentPlanBinding
import com.example.aiquestion.feature.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.feature.inapp.ui.screen2.InAppActivity
import config.ConfigCallback
import connection.ConnectionListener
import app.constraints2.ConstraintTrackingUtils
import firstscreen.FirstScreenBillingListener
import plan.PlanFragment
import rewards.RewardManager
import app.splash.SplashViewModel
import state.UiState
import tracking.ConstraintTrackable

/** Runs the setup step selected by [eventSource] on [receiver]. */
class BackgroundSetupCoroutine(
    private val eventSource: Int,
    private val receiver: Any
) {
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

            2 -> {
                val viewModel = receiver as RewardManager
                val cacheKey = "on_boarding"
                val banners = viewModel.adsController.adsRepository.cacheProvider.cache().banners
                val banner = banners[cacheKey]
                val destroyed = if (banner != null && banner.isLoaded) {
                    banner.adView.destroy()
                    banners.remove(cacheKey)
                    true
                } else {
                    false
                }
                if (destroyed) {
                    Log.e("AdsInformation", cacheKey.plus(" -> destroyBanner: destroyed"))
                }
                if (destroyed) {
                    viewModel._isAdsDestroyed.postValue(Unit)
                }
            }

            3 -> {
                val viewModel = receiver as SplashViewModel
                viewModel._loadingState.value = UiState.Loading
                val TAG = "ViewModelSplash"
                try {
                    Log.i(TAG, "fetchConfig: try")
                    viewModel.preferences.fetch(ConfigCallback(3, viewModel))
                } catch (e: Exception) {
                    Log.i(TAG, "fetchConfig: catch: ${e.message}")
                    viewModel._loadingState.value = UiState.Error(e.message ?: "Unknown error")
                }
            }

            4 -> {
                val fragment = receiver as PlanFragment
                fragment.apply {
                    (binding!! as FragmentPlanBinding).titleLabel.isEnabled = true
                    (binding!! as FragmentPlanBinding).llInAppCard2.isEnabled = true
                    (binding!! as FragmentPlanBinding).txtNonRenew.isEnabled = true
                    (binding!! as FragmentPlanBinding).txtTitle.isEnabled = true
                }
            }

            5 -> {
                val TAG = ConstraintTrackingUtils.TAG
                val workConstraintsTracker = receiver as ConstraintTrackable
                Logger.get().debug(TAG, "Constraints changed for $workConstraintsTracker")
            }

            else -> {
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
