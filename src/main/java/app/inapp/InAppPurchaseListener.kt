/*
 * Handles billing results for the second in-app screen, both live purchase updates and answers to
 * purchase queries. Both paths count only purchases in the PURCHASED state and record the outcome
 * in the stored purchased flag. Query answers also post a screen update through InAppRunnable on
 * the UI thread, with the runnable codes chosen by the mode given at construction. In any mode but
 * 1, a subscription query follows when the flag reads false.
 */
package app.inapp

import androidx.work.WorkManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.example.aiquestion.presentation.inapp.ui.screen2.InAppActivity

class InAppPurchaseListener(
    private val activity: InAppActivity,
    private val mode: Int
) : PurchasesUpdatedListener, PurchasesResponseListener {

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // A null list, or one holding only pending purchases, changes nothing; each
                // completed purchase sets the flag and cancels work tagged ResetPurchaseWorkerTag.
                purchases?.filter { isCompleted(it) }?.forEach { purchase ->
                    activity.diComponent.preferences().setPurchased(true)
                    WorkManager.getInstance(activity)
                        .cancelAllWorkByTag("ResetPurchaseWorkerTag")
                }
            }

            // Only a user cancel clears the flag; other non-OK codes leave it as it was.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                activity.diComponent.preferences().setPurchased(false)
            }
        }
    }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        val completed = purchases.filter { isCompleted(it) }
        when (mode) {
            1 -> {
                if (completed.isEmpty()) {
                    activity.diComponent.preferences().setPurchased(false)
                    activity.runOnUiThread(InAppRunnable(activity, 1))
                } else {
                    completed.forEach { _ ->
                        activity.diComponent.preferences().setPurchased(true)
                        activity.runOnUiThread(InAppRunnable(activity, 3))
                    }
                }
            }

            else -> {
                if (completed.isEmpty()) {
                    activity.runOnUiThread(InAppRunnable(activity, 5))
                    activity.diComponent.preferences().setPurchased(false)
                } else {
                    completed.forEach { _ ->
                        activity.runOnUiThread(InAppRunnable(activity, 0))
                        activity.diComponent.preferences().setPurchased(true)
                    }
                }

                // The flag set just above is read back here. billingClient must already be built,
                // as eventSource 0 of BackgroundSetupCoroutine does, or the !! throws.
                if (!activity.diComponent.preferences().isPurchased()) {
                    activity.billingClient!!.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS).build(),
                        activity.purchasesResponseListener
                    )
                }
            }
        }
    }

    /**
     * Pending and unspecified states count as not completed.
     */
    private fun isCompleted(purchase: Purchase): Boolean =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED
}
