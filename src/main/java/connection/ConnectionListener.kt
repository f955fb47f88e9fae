package connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.example.aiquestion.presentation.inapp.ui.screen2.InAppActivity

/**
 * Restore on paywall B: once billing is set up it asks for the owned one-time purchases; the
 * answer goes to the activity's purchasesListener, which then asks for subscriptions.
 */
class ConnectionListener(val kind: Int, val activity: InAppActivity) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // 0 is BillingResponseCode.OK; any other result skips the query without notice.
        if (billingResult.responseCode == 0) {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            // Only one-time purchases here; billingClient must be non-null by now or !! throws.
            activity.billingClient!!.queryPurchasesAsync(params, activity.purchasesListener)
        }
    }

    /**
     * Disconnects are ignored; no reconnect happens here.
     */
    override fun onBillingServiceDisconnected() {}
}
