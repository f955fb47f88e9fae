/*
 * Keeps the stored purchased flag in step with Play Billing results and schedules UI work on the
 * activity. onPurchasesUpdated handles results of the purchase flow. onQueryPurchasesResponse
 * handles query results, with index choosing the branch. Index 1 sets the flag and posts
 * InAppRunnable 2 or 5. Any other index posts 0 or 1, sets the flag, and when nothing is purchased
 * yet, queries "subs" purchases, handing the answer to activity.purchaseListener. Only purchases
 * in the PURCHASED state count, so pending ones are treated as no purchase.
 */
package app.inapp2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity

public class BillingPurchaseListener(
    val activity: InAppFirstActivity,
    val index: Int
) : PurchasesUpdatedListener,
    PurchasesResponseListener {
    public override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        val baseActivity = this.activity
        // Response code 0 is BillingResponseCode.OK and 1 is USER_CANCELED. Any other code, such
        // as an error, leaves the flag as it was.
        if (responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                // Each PURCHASED entry sets true again. A list holding only pending purchases
                // changes nothing.
                if (isCompleted(purchase)) {
                    baseActivity.diComponent.preferences().setPurchased(true)
                }
            }
        } else if (responseCode == 1) {
            baseActivity.diComponent.preferences().setPurchased(false)
        }
    }

    public override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        list: MutableList<Purchase>
    ) {
        // billingResult is not checked, so an empty list from a failed query is handled the same
        // as having no purchases.
        val completed = list.filter { isCompleted(it) }
        when (this.index) {
            1 -> {
                if (completed.isEmpty()) {
                    activity.diComponent.preferences().setPurchased(false)
                    activity.runOnUiThread(
                        InAppRunnable(
                            activity,
                            2
                        )
                    )
                } else {
                    // One InAppRunnable is posted per completed purchase, so two active purchases
                    // post code 5 twice.
                    for (purchase in completed) {
                        purchase!!
                        activity.diComponent.preferences().setPurchased(true)
                        activity.runOnUiThread(
                            InAppRunnable(
                                activity,
                                5
                            )
                        )
                    }
                }
            }

            else -> {
                if (completed.isEmpty()) {
                    activity.runOnUiThread(
                        InAppRunnable(
                            activity,
                            0
                        )
                    )
                    activity.diComponent.preferences().setPurchased(false)
                } else {
                    // As above, each completed purchase posts its own InAppRunnable 1.
                    for (purchase in completed) {
                        activity.runOnUiThread(
                            InAppRunnable(
                                activity,
                                1
                            )
                        )
                        activity.diComponent.preferences().setPurchased(true)
                    }
                }
                // no active purchase yet: also query subscriptions; their answer goes to the
                // index-1 listener, which handles subscription results
                if (!activity.diComponent.preferences().isPurchased()) {
                    activity.resultHandler!!
                        .queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                            activity.purchaseListener
                        )
                    return
                }
            }
        }
    }

    /**
     * Returns false for null and for any state other than PURCHASED, for example PENDING.
     */
    private fun isCompleted(purchase: Purchase?): Boolean {
        return purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
    }
}
