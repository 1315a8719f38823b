// Stand-in for the Play Billing client: the store and billing service are not rebuilt here.
// It knows no product and no purchase until a test's own call adds one (addProduct, addPurchase),
// so the app stays unpaid; with nothing owned a purchase flow ends as cancelled by the user.
// Like the real client it answers later, on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<String> owned = new ArrayList<>();

    /** Test hook: the store lists this product at this price. */
    public static synchronized void addProduct(String productId, String formattedPrice) {
        products.put(productId, new ProductDetails(productId, formattedPrice));
    }

    /** Test hook: the account owns this product, so its purchase flow completes. */
    public static synchronized void addPurchase(String productId) {
        owned.add(productId);
    }

    /** Test hook: forgets every product and purchase. */
    public static synchronized void reset() {
        products.clear();
        owned.clear();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A no-op: this stub never reports pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup here always succeeds and never reports a disconnect, and the client counts as
        // connected at once, before the posted callback runs; the real client can fail setup or
        // later call onBillingServiceDisconnected.
        connected = true;
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String id : params.productIds) {
                if (products.containsKey(id)) found.add(products.get(id));
            }
        }
        BillingResult result = result();
        handler.post(() -> responseListener.onProductDetailsResponse(result, found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Unlike the real client, no purchase screen appears; the outcome is decided here from the
        // owned list alone.
        if (!connected) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        String id = params.productDetails.getProductId();
        boolean completes;
        synchronized (BillingClient.class) {
            completes = owned.contains(id);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (completes) purchases.add(new Purchase(id));
        BillingResult result = new BillingResult(completes ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED);
        handler.post(() -> listener.onPurchasesUpdated(result, purchases));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String id : owned) purchases.add(new Purchase(id));
        }
        BillingResult result = result();
        handler.post(() -> responseListener.onQueryPurchasesResponse(result, purchases));
    }

    private BillingResult result() {
        return new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }
}
