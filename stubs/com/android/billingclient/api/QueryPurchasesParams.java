// Stand-in for Google Play Billing (com.android.billingclient:billing): answers UNPAID.
// Not the real library; written for this app from its callers. Only a test calling
// BillingStandIn.setOwned(...) makes it report a purchase.
package com.android.billingclient.api;

/** Which product type ("inapp"/"subs") queryPurchasesAsync asks about. */
public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        private Builder() {
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new QueryPurchasesParams(productType);
        }
    }
}
