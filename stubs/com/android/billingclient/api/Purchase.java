// Stand-in for Google Play Billing (com.android.billingclient:billing): answers UNPAID.
// Not the real library; written for this app from its callers. Only a test calling
// BillingStandIn.setOwned(...) makes it report a purchase.
package com.android.billingclient.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

/**
 * An owned product. The stand-in only ever makes one for a product a test named through
 * BillingStandIn.setOwned(...); there is no public way to build one.
 */
public final class Purchase {

    /** Purchase states, as the library numbers them. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    /**
     * Package-private here; the real Purchase is built from its JSON and signature.
     */
    Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.products = Collections.singletonList(productId);
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{products=" + products + ", purchaseState=" + purchaseState
                + ", acknowledged=" + acknowledged + ", purchaseToken=" + purchaseToken + "}";
    }
}
