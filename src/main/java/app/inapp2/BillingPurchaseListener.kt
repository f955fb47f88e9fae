package app.inapp2

import app.billingclient.BillingResult
import app.billingclient.PurchaseQueryListener
import app.billingclient.PurchasesUpdatedListener
import app.billingclient.QueryParamsBuilder
import com.android.billingclient.api.Purchase
import com.example.aiquestion.feature.inapp.ui.screen1.InAppFirstActivity

public class BillingPurchaseListener(
    val activity: InAppFirstActivity,
    val index: Int
) : PurchasesUpdatedListener,
    PurchaseQueryListener {
    public override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase?>?) {
        val responseCode = billingResult.responseCode
        val baseActivity = this.activity
        if (responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                if (isCompleted(purchase)) {
                    baseActivity.diComponent.prefs().setPurchased(true)
                }
            }
        } else if (responseCode == 1) {
            baseActivity.diComponent.prefs().setPurchased(false)
        }
    }

    public override fun onPurchasesQueried(
        billingResult: BillingResult,
        list: MutableList<Purchase?>
    ) {
        val completed = list.filter { isCompleted(it) }
        when (this.index) {
            1 -> {
                if (completed.isEmpty()) {
                    activity.diComponent.prefs().setPurchased(false)
                    activity.runOnUiThread(
                        InAppRunnable(
                            activity,
                            2
                        )
                    )
                } else {
                    for (purchase in completed) {
                        purchase!!
                        activity.diComponent.prefs().setPurchased(true)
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
                    activity.diComponent.prefs().setPurchased(false)
                } else {
                    for (purchase in completed) {
                        activity.runOnUiThread(
                            InAppRunnable(
                                activity,
                                1
                            )
                        )
                        activity.diComponent.prefs().setPurchased(true)
                    }
                }
                // no active purchase yet: also query subscriptions
                if (!activity.diComponent.prefs().isPurchased()) {
                    activity.resultHandler!!
                        .queryPurchaseList(
                            QueryParamsBuilder().apply { productType = "subs" }.build(),
                            activity.closeListener
                        )
                    return
                }
            }
        }
    }

    private fun isCompleted(purchase: Purchase?): Boolean {
        return purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
    }
}
