/*
 * Builds a new billing client on the manager, wired to the manager's purchase listener with
 * pending purchases enabled, and starts its connection. Mode 0 hands the setup result to
 * BillingStateCallback with 6; any other mode hands it to BillingSetupListener with 1, which
 * queries the three subscription products.
 */
package app.billing

import app.callbacks.BillingStateCallback
import com.android.billingclient.api.BillingClient

suspend fun setupBillingClient(mode: Int, manager: BillingManager) {
    when(mode) {
        0 -> {
            manager.billingClient =
                BillingClient.newBuilder(manager.context)
                    .setListener(manager.purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build()
            manager.billingClient!!.startConnection(BillingStateCallback(6,manager))
        }

        else -> {
            // Mode_Subs
            manager.billingClient =
                BillingClient.newBuilder(manager.context)
                    .setListener(manager.purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build()
            manager.billingClient!!.startConnection(
                BillingSetupListener(
                manager,
                1
            ))
        }
    }
}
