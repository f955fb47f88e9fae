package callbacks

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.example.aiquestion.MainApplication

/**
 * Premium refresh at start-up: once the application's billing client is set up it asks for the
 * owned one-time purchases; billing.PurchaseListener stores the result and asks for subscriptions.
 */
class BillingCallback(val kind: Int, val application: MainApplication) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Response code 0 is BillingResponseCode.OK. On any other result nothing is queried, and
        // the stored premium state stays as it was.
        if (billingResult.responseCode == 0) {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            // billingClient must be set before the connection finishes, or the !! throws.
            application.billingClient!!.queryPurchasesAsync(params, application.purchasesUpdatedListener)
        }
    }

    /**
     * A lost connection is left as is. No reconnect starts from here.
     */
    override fun onBillingServiceDisconnected() {}
}
