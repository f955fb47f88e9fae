// Stand-in for Google Play Billing (com.android.billingclient:billing): answers UNPAID.
// Not the real library; written for this app from its callers. Only a test calling
// BillingStandIn.setOwned(...) makes it report a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * The billing client stand-in. It connects at once (OK, on the main thread), lists the products
 * of products.json, owns nothing, and every purchase flow ends USER_CANCELED without a purchase.
 * All listeners are called on the main thread.
 */
public class BillingClient {
    private static final String TAG = "BillingStandIn";

    /** Response codes, as the library numbers them. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    /** Product types of the SkuDetails calls. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Product types of the purchase queries. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        // The context is kept nowhere, as no service is bound, where the library connects to
        // Google Play through it.
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    /** Connects; the listener hears onBillingSetupFinished(OK) on the main thread. */
    public void startConnection(final BillingClientStateListener listener) {
        if (state == CLOSED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client is already closed and cannot be reused")));
            return;
        }
        if (state == CONNECTED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        state = CONNECTING;
        post(() -> {
            if (state != CONNECTING) {
                return;
            }
            state = CONNECTED;
            Log.i(TAG, "billing set-up finished: OK (stand-in)");
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        state = CLOSED;
    }

    /** Answers OK with the products of products.json that match the asked ids and type, in file order. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        final List<SkuDetails> found = StandInCatalog.select(params.getSkuType(), params.getSkusList());
        Log.i(TAG, "querySkuDetailsAsync " + params.getSkuType() + " " + params.getSkusList() + " -> " + found);
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** Answers OK with no purchases, unless a test owns products of this type through BillingStandIn. */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        final List<Purchase> purchases = BillingStandIn.purchasesOfType(params.getProductType());
        Log.i(TAG, "queryPurchasesAsync " + params.getProductType() + " -> " + purchases);
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /**
     * Returns OK; then the PurchasesUpdatedListener hears USER_CANCELED with a null list (no purchase),
     * or, only for a product a test owns through BillingStandIn, OK with that Purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen opens, unlike the library, which shows
        // Google Play's purchase screen over it.
        if (!isReady()) {
            return disconnected();
        }
        final String productId = params.getSkuDetails().getSku();
        final Purchase purchase = BillingStandIn.purchaseFor(productId);
        Log.i(TAG, "launchBillingFlow " + productId + " -> " + (purchase == null ? "USER_CANCELED" : "OK " + purchase));
        if (purchase == null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "Purchase flow ended without a purchase (stand-in)"), null));
        } else {
            post(() -> {
                List<Purchase> list = new ArrayList<>();
                list.add(purchase);
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list);
            });
        }
        return result(BillingResponseCode.OK, "");
    }

    /** Answers OK and marks the purchase acknowledged when a test owns it; ITEM_NOT_OWNED otherwise. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        final boolean done = BillingStandIn.acknowledge(params.getPurchaseToken());
        Log.i(TAG, "acknowledgePurchase " + params.getPurchaseToken() + " -> " + (done ? "OK" : "ITEM_NOT_OWNED"));
        post(() -> listener.onAcknowledgePurchaseResponse(done
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase")));
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    /** Builds a client: setListener(...) is required, enablePendingPurchases() is accepted. */
    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike the library, build() does not require enablePendingPurchases(); the library's
         * build throws IllegalArgumentException without it.
         */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }
}
