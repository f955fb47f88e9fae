package app.listeners

import app.billing.BillingManager
import app.billing.SkuDetailsHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.example.aiquestion.R

/**
 * Purchase of the weekly subscription: once the paywall's new billing client is set up it asks
 * for the product, and the answer launches the Play purchase flow.
 */
class WeeklyConnectionListener(val kind: Int, val manager: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // 0 is BillingResponseCode.OK. Any other result ends silently with no query.
        if (billingResult.responseCode == 0) {
            // The one-slot array starts holding null.
            manager.querySku(R.string.weekly_sub_id, BillingClient.SkuType.SUBS, SkuDetailsHandler(arrayOf<SkuDetails?>(null), manager, 1))
        }
    }

    /**
     * A dropped connection is not retried.
     */
    override fun onBillingServiceDisconnected() {}
}
