/*
 * Receives product-detail results and starts checkout for the first product returned, storing it
 * in slot 0 of the array passed in, which the caller shares. Every mode does the same work; the
 * branches differ only in the log line of the last one.
 */
package app.billing

import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

class SkuDetailsHandler(
    val skuDetailsArray: Array<SkuDetails?>,
    val manager: BillingManager,
    val mode: Int
) : SkuDetailsResponseListener {

    /**
     * The response code is not checked; a null list does nothing, and an empty one shows a 'No
     * product found' toast.
     */
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
            when (mode) {
                0 -> {
                    if(skuDetailsList != null) {
                        if(skuDetailsList.isEmpty()){
                            Toast.makeText(manager.context, "No product found", Toast.LENGTH_LONG).show()
                        }
                        else{
                            skuDetailsArray[0] = skuDetailsList[0]
                            // Needs billingClient and manager.activity to be non-null; the !!
                            // operators throw NullPointerException otherwise.
                            manager.billingClient!!.launchBillingFlow(manager.activity!!,
                                BillingFlowParams.newBuilder().setSkuDetails(
                                    skuDetailsArray[0]!!).build())
                        }
                    }
                }
                1 -> {
                    if(skuDetailsList != null) {
                        // size > 0 here is the same test as isEmpty() in mode 0, with the branches
                        // swapped.
                        if (skuDetailsList.size > 0) {
                            skuDetailsArray[0] = skuDetailsList[0]
                            manager.billingClient!!.launchBillingFlow(manager.activity!!,
                                BillingFlowParams.newBuilder().setSkuDetails(
                                    skuDetailsArray[0]!!).build())

                        } else {
                            Toast.makeText(manager.context, "No product found", Toast.LENGTH_LONG).show()

                        }
                    }

                }
                else ->
                {
                    if(skuDetailsList != null) {
                        if (skuDetailsList.size > 0 ) {
                            // Only the first entry is used; any further products in the list are
                            // ignored.
                            skuDetailsArray[0] = skuDetailsList[0]
                            manager.billingClient!!.launchBillingFlow(manager.activity!!,
                               BillingFlowParams.newBuilder().setSkuDetails(
                                 skuDetailsArray[0]!!).build())
                            Log.d("PRICE_LOG", "getResponseCode" )

                            } else {
                            Toast.makeText(manager.context, "No product found", Toast.LENGTH_LONG).show()

                         }
                    }
                }
            }

    }
}
