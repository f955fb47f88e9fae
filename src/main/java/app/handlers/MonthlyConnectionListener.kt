package app.handlers

import app.billing.BillingManager
import app.billing.PurchaseHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.example.aiquestion.R

/**
 * Purchase of the monthly subscription: once the paywall's new billing client is set up it asks
 * for the product, and the answer launches the Play purchase flow.
 */
class MonthlyConnectionListener(val kind: Int, val manager: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            try {
                val skus = ArrayList<String>()
                skus.add(manager.context.getString(R.string.monthly_sub_id))
                val params = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.SUBS)
                    .setSkusList(skus)
                    .build()
                manager.billingClient!!.querySkuDetailsAsync(params, PurchaseHandler(manager, 2))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBillingServiceDisconnected() {}
}
