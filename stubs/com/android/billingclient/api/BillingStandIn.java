// Stand-in for Google Play Billing (com.android.billingclient:billing): answers UNPAID.
// Not the real library; written for this app from its callers. Only a test calling
// BillingStandIn.setOwned(...) makes it report a purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Test hook of the billing stand-in. By default nothing is owned and billing answers unpaid.
 * Only test code calls {@link #setOwned(String...)}: afterwards queryPurchasesAsync reports a
 * purchased, unacknowledged Purchase for each named product (of the asked type), a purchase flow
 * for such a product ends OK with that Purchase, and acknowledgePurchase marks it acknowledged.
 * {@link #reset()} makes it unpaid again (call it between tests: the state is static).
 */
public final class BillingStandIn {
    private static final Set<String> owned = new LinkedHashSet<>();
    private static final Set<String> acknowledged = new HashSet<>();

    private BillingStandIn() {
    }

    /** Owns exactly these products (ids from products.json), each purchased and not yet acknowledged. */
    public static synchronized void setOwned(String... productIds) {
        for (String id : productIds) {
            if (StandInCatalog.find(id) == null) {
                throw new IllegalArgumentException("Billing stand-in: unknown product id '" + id
                        + "'; known: " + StandInCatalog.products().keySet());
            }
        }
        owned.clear();
        acknowledged.clear();
        for (String id : productIds) {
            owned.add(id);
        }
    }

    /** Owns nothing again: billing answers unpaid. */
    public static synchronized void reset() {
        owned.clear();
        acknowledged.clear();
    }

    static String tokenFor(String productId) {
        return "stand-in-token-" + productId;
    }

    /** The owned product's purchase, or null when it is not owned. */
    static synchronized Purchase purchaseFor(String productId) {
        if (!owned.contains(productId)) {
            return null;
        }
        return new Purchase(productId, tokenFor(productId), Purchase.PurchaseState.PURCHASED,
                acknowledged.contains(productId));
    }

    /** Purchases of the owned products of this type ("inapp"/"subs"); empty unless a test owns some. */
    static synchronized List<Purchase> purchasesOfType(String type) {
        List<Purchase> out = new ArrayList<>();
        for (String id : owned) {
            SkuDetails details = StandInCatalog.find(id);
            if (details != null && details.getType().equals(type)) {
                out.add(purchaseFor(id));
            }
        }
        return out;
    }

    /** Marks the owned purchase with this token acknowledged; false when no owned purchase has it. */
    static synchronized boolean acknowledge(String purchaseToken) {
        for (String id : owned) {
            if (tokenFor(id).equals(purchaseToken)) {
                acknowledged.add(id);
                return true;
            }
        }
        return false;
    }
}
