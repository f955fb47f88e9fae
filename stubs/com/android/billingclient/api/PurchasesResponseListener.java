// Stand-in for Google Play Billing (com.android.billingclient:billing): answers UNPAID.
// Not the real library; written for this app from its callers. Only a test calling
// BillingStandIn.setOwned(...) makes it report a purchase.
package com.android.billingclient.api;

import java.util.List;

/** Receives the owned purchases; the stand-in answers OK with an empty list unless a test owns products. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
