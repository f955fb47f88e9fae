package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.example.aiquestion.feature.main.MainActivity
import di.providers.PrefsHolder

/**
 * Holds one Play billing client for its owner (a paywall, the splash or the application). The
 * purchase screens set [activity] before a purchase flow; purchase updates go to
 * [purchasesUpdatedListener], which acknowledges them.
 */
class BillingManager(val context: Context) {
    var activity: Activity? = context as? Activity

    var billingClient: BillingClient? = null

    val purchasesUpdatedListener: PurchasesUpdatedListener = PurchaseHandler(this, 0)

    private val diComponent: PrefsHolder by lazy { PrefsHolder() }

    /** The DI component: prices and the purchase flag live in its preferences(). */
    fun repository(): PrefsHolder = diComponent

    /** Tells the user how the purchase ended and leaves the paywall for the main screen. */
    fun finishPurchase(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        val screen = activity ?: return
        screen.startActivity(Intent(screen, MainActivity::class.java))
        screen.finish()
    }
}
