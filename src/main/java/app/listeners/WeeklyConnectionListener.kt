package app.listeners

import app.billing.BillingManager
import app.billing.SkuDetailsHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.example.aiquestion.R

/**
 * Purchase of the weekly subscription: once the paywall's new billing client is set up it asks
 * for the product, and the answer launches the Play purchase flow.
 */
class WeeklyConnectionListener(val kind: Int, val manager: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            try {
                val skus = ArrayList<String>()
                skus.add(manager.context.getString(R.string.weekly_sub_id))
                val params = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.SUBS)
                    .setSkusList(skus)
                    .build()
                manager.billingClient!!.querySkuDetailsAsync(params, SkuDetailsHandler(arrayOf<SkuDetails?>(null), manager, 1))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBillingServiceDisconnected() {}
}
