package firstscreen

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity

/**
 * Restore on paywall A: once billing is set up it asks for the owned one-time purchases; the
 * answer goes to the activity's closeListener, which then asks for subscriptions.
 */
class FirstScreenBillingListener(val activity: InAppFirstActivity) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Response code 0 is BillingResponseCode.OK; on any other result no purchases are queried
        // and nothing is restored.
        if (billingResult.responseCode == 0) {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            // Throws NullPointerException if the activity has no billing client yet.
            activity.resultHandler!!.queryPurchasesAsync(params, activity.closeListener)
        }
    }

    /**
     * Nothing reconnects on a disconnect; restore is not retried.
     */
    override fun onBillingServiceDisconnected() {}
}
