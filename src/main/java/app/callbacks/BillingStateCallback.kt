package app.callbacks

import app.billing.BillingManager
import app.billing.PurchaseHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.example.aiquestion.R

/**
 * Start-up connection for the lifetime plan: once billing is set up it asks for the one-time
 * product, and PurchaseHandler mode 3 stores its price and currency.
 */
class BillingStateCallback(val kind: Int, val manager: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Code 0 is BillingResponseCode.OK; on any other result no product is queried.
        if (billingResult.responseCode == 0) {
            manager.querySku(R.string.coffee_sub_id, BillingClient.SkuType.INAPP, PurchaseHandler(manager, 3))
        }
    }

    /**
     * No reconnect is attempted, so after a disconnect the price is not queried again.
     */
    override fun onBillingServiceDisconnected() {}
}
