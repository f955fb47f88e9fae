package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.example.aiquestion.feature.main.MainActivity
import di.providers.PrefsHolder

/**
 * Holds one Play billing client for its owner (a paywall, the splash or the application). The
 * purchase screens set [activity] before a purchase flow; purchase updates go to
 * [purchasesUpdatedListener], which acknowledges them.
 */
class BillingManager(val context: Context) {
    /**
     * Null unless the owning context is an Activity; finishPurchase then shows only the toast and
     * navigates nowhere.
     */
    var activity: Activity? = context as? Activity

    var billingClient: BillingClient? = null

    /**
     * Purchase updates for this manager go to PurchaseHandler mode 0.
     */
    val purchasesUpdatedListener: PurchasesUpdatedListener = PurchaseHandler(this, 0)

    private val diComponent: PrefsHolder by lazy { PrefsHolder() }

    /** The DI component: prices and the purchase flag live in its preferences(). */
    fun repository(): PrefsHolder = diComponent

    /**
     * Asks the connected client for the one product named by the string resource [skuRes], of the
     * given SKU type; [listener] gets the answer.
     */
    fun querySku(skuRes: Int, type: String, listener: SkuDetailsResponseListener) {
        try {
            val params = SkuDetailsParams.newBuilder()
                .setType(type)
                .setSkusList(arrayListOf(context.getString(skuRes)))
                .build()
            // If no client has been set, this throws NullPointerException, which the catch
            // swallows, so [listener] is never called.
            billingClient!!.querySkuDetailsAsync(params, listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Tells the user how the purchase ended and leaves the paywall for the main screen. */
    fun finishPurchase(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        // Without an activity there is no screen to leave, so only the toast is shown.
        val screen = activity ?: return
        screen.startActivity(Intent(screen, MainActivity::class.java))
        // Finishing after the start drops the paywall from the back stack, so Back does not return
        // to it.
        screen.finish()
    }
}
