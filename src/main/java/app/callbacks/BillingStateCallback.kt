package app.callbacks

import app.billing.BillingManager
import app.billing.PurchaseHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.example.aiquestion.R

/**
 * Start-up connection for the lifetime plan: once billing is set up it asks for the one-time
 * product, and PurchaseHandler mode 3 stores its price and currency.
 */
class BillingStateCallback(val kind: Int, val manager: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            try {
                val inApps = ArrayList<String>()
                inApps.add(manager.context.getString(R.string.coffee_sub_id))
                val skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.INAPP)
                    .setSkusList(inApps)
                    .build()
                manager.billingClient!!.querySkuDetailsAsync(skuDetailsParams, PurchaseHandler(manager, 3))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBillingServiceDisconnected() {}
}
