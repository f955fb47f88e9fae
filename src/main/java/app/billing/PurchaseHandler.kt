/*
 * Handles three billing callbacks for a BillingManager: purchase updates, product-detail results
 * and acknowledgement results. New purchases that are no longer pending and not yet acknowledged
 * are acknowledged. A fresh PurchaseHandler in mode 1 receives that result, marks the purchase in
 * preferences and tells the manager to finish. Product-detail results are chosen by mode: 2
 * launches checkout for the first product, 3 stores a single lifetime price and currency, and any
 * other mode parses three subscription prices and saves them to shared preferences.
 */
package app.billing

import android.util.Log
import android.widget.Toast
import util.AnalyticsLogger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

class PurchaseHandler(
    val manager: BillingManager,
    val mode: Int
) : PurchasesUpdatedListener, SkuDetailsResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Only a successful result with a non-null list is processed; any other result, including a
     * user cancel, is ignored here.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?) {

        if(billingResult.responseCode == 0 && purchases != null) {
            for(purchase in purchases) {
                // PENDING purchases are skipped here; acknowledgement waits for an update that
                // reports them in another state.
                if(purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                    if(!purchase.isAcknowledged) {
                        // User has paid for it but never acknowledged it.
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        // If billingClient is null, the ?. call is skipped and no acknowledgement
                        // result arrives.
                        manager.billingClient?.acknowledgePurchase(acknowledgePurchaseParams, PurchaseHandler(manager, 1))
                    }
                }
            }
        }
    }

    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {

        when(mode) {
            // Mode 2 does not check the response code. A null or empty list shows a toast;
            // otherwise the first product starts the purchase flow, which needs manager.activity
            // to be non-null.
            2 -> {
                if (skuDetailsList == null || skuDetailsList.isEmpty()){
                    Toast.makeText(manager.context, "No product found", Toast.LENGTH_LONG).show()
                }
                else {
                    val flowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(
                            skuDetailsList[0]
                        )
                        .build()

                    manager.billingClient?.launchBillingFlow(manager.activity!!, flowParams)
                }
            }

            3 -> { // Lifetime_Plan
                // Reads only entry 0, so a successful but empty list would throw here.
                if (billingResult.responseCode == 0 && skuDetailsList != null) {
                    val price = skuDetailsList[0].price
                    val s = price.trim()
                    val builder = StringBuilder()
                    val currencyBuilder = StringBuilder()
                    // Splits the price into a number and a currency: digits and '.' go to builder,
                    // ',' separators are dropped, and anything else, including spaces, goes to
                    // currencyBuilder. For example, '€1,234.50' yields '1234.50' and '€'.
                    for (i in s.indices) {
                        if (Character.isDigit(s[i])) {
                            builder.append(s[i])
                        } else {
                            when (s[i].toString()) {
                                "." -> builder.append(s[i])
                                "," -> {}
                                else -> currencyBuilder.append(s[i])
                            }
                        }
                    }
                    val lifetimeDigits = builder.toString()
                    val lifetimePrice = lifetimeDigits.toDouble()
                        manager
                            .repository()
                            .preferences()
                            .sharedPreferences
                            .edit()
                            .putString("lifetime_price", lifetimePrice.toString())
                            .apply()
                        // The currency is trimmed, so a space between symbol and amount, as in '€
                        // 4.99', is not stored.
                        manager
                            .repository()
                            .preferences()
                            .sharedPreferences
                            .edit()
                            .putString("currency", currencyBuilder.toString().trim())
                            .apply()
                }

            }

            else -> {
                if (billingResult.responseCode == 0 && skuDetailsList != null) {
                    // Size is checked against 0, but entries 1 and 2 are read below as well, so
                    // the list needs at least three entries; with fewer, indexing throws
                    // IndexOutOfBoundsException.
                    if(skuDetailsList.size > 0) {
                        var weeklyBuilder = StringBuilder()
                        var yearlyBuilder = StringBuilder()
                        var monthlyBuilder = StringBuilder()
                        // Collected only from the monthly price and then prefixed to all three
                        // stored prices.
                        var currencyBuilder = StringBuilder()
                        val sM = skuDetailsList[0].price
                        val trimmedMonthlyPrice = sM.trim()
                        for (i in trimmedMonthlyPrice.indices) {
                            if (Character.isDigit(trimmedMonthlyPrice[i])) {
                                monthlyBuilder.append(trimmedMonthlyPrice[i])
                            } else {
                                when (trimmedMonthlyPrice[i].toString()) {
                                    "." -> monthlyBuilder.append(trimmedMonthlyPrice[i])
                                    "," -> {}
                                    else -> currencyBuilder.append(trimmedMonthlyPrice[i])
                                }
                            }
                        }

                        val monthlyDigits = monthlyBuilder.toString()
                        // The stored form is the currency followed by the normalised number:
                        // '$4.99' becomes '$' plus '4.99', and '$10.00' becomes '$10.0'.
                        val monthlyPrice = currencyBuilder.toString().trim() + monthlyDigits.toDouble().toString()

                        // Entry 2 is taken as the yearly price and entry 1 as weekly, relying on
                        // the order of the returned list.
                        val sY = skuDetailsList[2].price
                        var trimmedYearlyPrice = sY.trim()

                        for (k in trimmedYearlyPrice.indices) {
                            if (Character.isDigit(trimmedYearlyPrice[k])) {
                                yearlyBuilder.append(trimmedYearlyPrice[k])
                            } else {
                                // Non-digit characters other than '.' are dropped here because the
                                // currency was already taken from the monthly price.
                                when (trimmedYearlyPrice[k].toString()) {
                                    "." -> yearlyBuilder.append(trimmedYearlyPrice[k])
                                    "," -> {}
                                    else -> {
                                    }
                                }
                            }
                        }

                        val yearlyDigits = yearlyBuilder.toString()
                        val yearlyPrice = currencyBuilder.toString().trim() + yearlyDigits.toDouble().toString()

                        val sW = skuDetailsList[1].price
                        var trimmedWeeklyPrice = sW.trim()
                        for (k in trimmedWeeklyPrice.indices) {
                            if (Character.isDigit(trimmedWeeklyPrice[k])) {
                                weeklyBuilder.append(trimmedWeeklyPrice[k])
                            } else {
                                when (trimmedWeeklyPrice[k].toString()) {
                                    "." -> weeklyBuilder.append(trimmedWeeklyPrice[k])
                                    "," -> {}
                                    else -> {
                                    }
                                }
                            }
                        }

                        val weeklyDigits = weeklyBuilder.toString()
                        val weeklyPrice = currencyBuilder.toString().trim() + weeklyDigits.toDouble().toString()

                        Log.d("PRICE_LOG", "Monthly Price: $monthlyPrice")
                        Log.d("PRICE_LOG", "Yearly Price: $yearlyPrice")
                        Log.d("PRICE_LOG", "Weekly Price: $weeklyPrice")
                        // Each price is written with its own editor; apply() updates the in-memory
                        // preferences at once and writes to disk in the background.
                        manager.repository()
                            .preferences()
                            .sharedPreferences
                            .edit()
                            .putString("yearly_price",yearlyPrice)
                            .apply()
                        manager.repository()
                            .preferences()
                            .sharedPreferences
                            .edit()
                            .putString("weekly_price", weeklyPrice)
                            .apply()
                        manager.repository()
                            .preferences()
                            .sharedPreferences
                            .edit()
                            .putString("monthly_price", monthlyPrice)
                            .apply()

                        // These reads see the new values because apply() has already updated the
                        // in-memory map.
                        Log.d("PRICE_LOG", "Monthly Price after: "+manager.repository().preferences().sharedPreferences.getString("monthly_price", ""))
                        Log.d("PRICE_LOG", "Yearly Price after: "+manager.repository().preferences().sharedPreferences.getString("yearly_price", ""))
                        Log.d("PRICE_LOG", "Weekly Price after: "+manager.repository().preferences().sharedPreferences.getString("weekly_price", ""))
                        }
                }
            }
        }
    }

    /**
     * Runs for a PurchaseHandler built in onPurchasesUpdated. Response codes not listed here, such
     * as ERROR or BILLING_UNAVAILABLE, are ignored with no message.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {

        when (billingResult.responseCode)
        {
            BillingClient.BillingResponseCode.OK -> {
                Log.i("BillingClass_Sub","acknowledgePurchase: OK")
                // The purchased flag is set before finishPurchase, so it is already stored when
                // the manager finishes.
                AnalyticsLogger.logEvent(manager.context, "In-App Purchase Successful")
                manager.repository().preferences().setPurchased(true)
                manager.finishPurchase("Purchase Successful")
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i("BillingClass_Sub","acknowledgePurchase: USER_CANCELED")
                // A cancel clears the purchased flag, unlike the service errors below, which leave
                // it unchanged.
                manager.repository().preferences().setPurchased(false)
                Toast.makeText(manager.activity, "User Cancelled", Toast.LENGTH_SHORT).show()
            }

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                Log.i("BillingClass_Sub","acknowledgePurchase: SERVICE_UNAVAILABLE")
                Toast.makeText(manager.activity, "Service unavailable", Toast.LENGTH_SHORT).show()
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                Log.i("BillingClass_Sub","acknowledgePurchase: SERVICE_DISCONNECTED")
                Toast.makeText(manager.activity, "Service Disconnected", Toast.LENGTH_SHORT).show()
            }

            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                Log.i("BillingClass_Sub","acknowledgePurchase: SERVICE_TIMEOUT")
                Toast.makeText(manager.activity, "Service timeout", Toast.LENGTH_SHORT).show()
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // An already-owned item is treated like a success: the flag is set and the
                // purchase finished, without the analytics event.
                manager.repository().preferences().setPurchased(true)
                manager.finishPurchase("Already owned")
                Log.i("BillingClass_Sub","acknowledgePurchase: ITEM_ALREADY_OWNED")
            }

            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                Log.i("BillingClass_Sub","acknowledgePurchase: ITEM_NOT_OWNED")
                Toast.makeText(manager.activity, "Item not owned", Toast.LENGTH_SHORT).show()
            }


        }


    }
}
