/*
 * Reacts to the billing client finishing its connection by asking for product details. Mode 0 asks
 * for one in-app product and passes the result to SkuDetailsHandler, which launches a purchase.
 * Any other mode asks for three subscriptions and passes them to PurchaseHandler in mode 4, which
 * reads and stores their prices. The manager's billingClient must already be set, as
 * setupBillingClient does before connecting.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.example.aiquestion.R

class BillingSetupListener(
    val manager: BillingManager,
    val mode: Int
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when(mode) {
            // Query in-app item
            0 -> {
                // Response code 0 is BillingResponseCode.OK; on any other result no query is made
                // and nothing is reported.
                if (billingResult.responseCode == 0) {
                    // One-slot array shared with SkuDetailsHandler, which writes the first
                    // returned SkuDetails into slot 0.
                    val productsDetails : Array<SkuDetails?>
                            = arrayOf(null)
                    try  {
                        val autoInApps = ArrayList<String>()
                        autoInApps.add(manager.context.getString(R.string.coffee_sub_id))

                        val inAppsArrayList = ArrayList(autoInApps)
                        val skuDetailsParams = SkuDetailsParams.newBuilder()
                            .setType(BillingClient.SkuType.INAPP)
                            .setSkusList(inAppsArrayList)
                            .build()
                        manager.billingClient!!.querySkuDetailsAsync(
                            skuDetailsParams,
                            SkuDetailsHandler(productsDetails, manager, 0)
                        )

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Query All Subs
            else -> {
                val ctx = manager.context
                if(billingResult.responseCode == 0) {
                    // To Build subs skuList
                    try {
                        val autoInApps = ArrayList<String>()
                        autoInApps.add(ctx.getString(R.string.monthly_sub_id))
                        // The order here is monthly, yearly, weekly, while PurchaseHandler reads
                        // the returned list as index 0 monthly, 1 weekly, 2 yearly.
                        autoInApps.add(ctx.getString(R.string.yearly_sub_id))
                        autoInApps.add(ctx.getString(R.string.weekly_sub_id))
                        val inAppsArrayList = ArrayList(autoInApps)
                        val skuDetailsParams = SkuDetailsParams.newBuilder()
                            .setType(BillingClient.SkuType.SUBS)
                            .setSkusList(inAppsArrayList)
                            .build()
                        manager.billingClient!!.querySkuDetailsAsync(
                            skuDetailsParams,
                            PurchaseHandler(manager, 4)
                        )


                    } catch (e: Exception) {
                        // Failures while building or sending the query are only printed; no
                        // callback runs.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // Nothing to do on disconnect
    override fun onBillingServiceDisconnected() {}
}
