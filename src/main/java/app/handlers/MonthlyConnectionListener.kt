package app.handlers

import app.billing.BillingManager
import app.billing.PurchaseHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.example.aiquestion.R

/**
 * Purchase of the monthly subscription: once the paywall's new billing client is set up it asks
 * for the product, and the answer launches the Play purchase flow.
 */
class MonthlyConnectionListener(val kind: Int, val manager: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // 0 is BillingResponseCode.OK. A failed setup ends here silently, with no query and no
        // purchase flow.
        if (billingResult.responseCode == 0) {
            manager.querySku(R.string.monthly_sub_id, BillingClient.SkuType.SUBS, PurchaseHandler(manager, 2))
        }
    }

    /**
     * A dropped connection is not retried.
     */
    override fun onBillingServiceDisconnected() {}
}
