/*
 * Keeps the stored purchased flag in step with Play Billing results, both for purchases just made
 * and for queries of purchases already owned. onPurchasesUpdated sets the flag from a
 * purchase-flow result, and onQueryPurchasesResponse overwrites it from the list a query returns.
 * For any index other than 1, a query that finds nothing purchased chains a second query for
 * subscriptions through the application's client and listener, so the flag can be written twice in
 * a row.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.example.aiquestion.MainApplication

class PurchaseListener(
    val application: MainApplication,
    val index: Int
) : PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * Other response codes, or an OK result with a null list, leave the flag unchanged. An OK list
     * with no PURCHASED item, for example only pending ones, also leaves it as it was rather than
     * clearing it.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        // 0: OK, 1: user canceled
        if (responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                // Pending purchases are skipped, so only completed ones set the flag.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    application
                        .getDataManager()
                        .preferences()
                        .setPurchased(true)
                }
            }
        } else if (responseCode == 1) {
            application
                .getDataManager()
                .preferences()
                .setPurchased(false)
        }
    }

    /**
     * Index 1 only writes the flag; any other index writes it and may then query again.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (index == 1) {
            if (purchases.isEmpty()) {
                application
                    .getDataManager()
                    .preferences()
                    .setPurchased(false)
            } else {
                // Example: one PENDING and one PURCHASED item gives true; only PENDING items give
                // false.
                application
                    .getDataManager()
                    .preferences()
                    .setPurchased(purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED })
            }
        } else {
            if (purchases.isEmpty()) {
                application
                    .getDataManager()
                    .preferences()
                    .setPurchased(false)
            } else {
                application
                    .getDataManager()
                    .preferences()
                    .setPurchased(purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED })
            }
            // Reads back the value just written, so the subscription query runs only when this
            // query found no purchased item.
            if (!application.getDataManager().preferences().isPurchased()) {
                val qpb = QueryPurchasesParams.newBuilder().apply {
                    setProductType("subs")
                }
                val params = qpb.build()
                // The application's billingClient must be set before this callback runs, or the !!
                // throws. The reply goes to application.purchasesResponseListener, which need not
                // be this instance.
                application
                    .billingClient!!
                    .queryPurchasesAsync(params, application.purchasesResponseListener)
            }
        }
    }
}
