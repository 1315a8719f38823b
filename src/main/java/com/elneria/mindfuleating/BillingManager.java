/*
 * Each instance owns one BillingClient. fetchProducts and restore open a connection first and go
 * no further unless setup succeeds, while the store's answers to launchPurchase come back through
 * onPurchasesUpdated. The product details and the result listener are static, so they are shared
 * across instances and screens. A grant writes the purchased flag, broadcasts
 * b_dismiss_unlock_activity inside the app and tells the listener; a failed or cancelled flow
 * changes nothing.
 */
package com.elneria.mindfuleating;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

import callback.Result;
import callback.ResultListener;
import preferences.PrefsHelper;

/**
 * The in-app purchase of the advanced features through Play Billing. Only a completed purchase, or
 * one the store reports as owned on restore, sets Purchased_Pro.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /** The product last fetched; UnlockActivity reads its price on b_sku_fetched. */
    public static ProductDetails cachedDetails;
    /** Told of each purchase or restore that grants the features (HomeActivity). */
    public static ResultListener resultListener;

    public BillingClient client;
    private final Activity activity;

    public BillingManager(Activity activity) {
        this.activity = activity;
        // This instance receives the purchase updates that launchBillingFlow later produces.
        client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    private void connect(Runnable onReady) {
        // Each call starts a new connection, and onReady runs only after an OK setup. A failed
        // setup or a disconnect is silent, so the caller gets no broadcast and no toast.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) onReady.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Looks up the lifetime product (the deal one when discount) and broadcasts b_sku_fetched
     * once the store knows it.
     */
    public void fetchProducts(boolean discount) {
        String productId = discount ? AppStrings.dealProductId : AppStrings.iapProductId;
        // Clearing first makes launchPurchase do nothing until this query answers, so switching
        // between the regular and the deal product cannot buy the one fetched before.
        cachedDetails = null;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()))
                .build();
        connect(() -> client.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // An OK reply with an empty list leaves cachedDetails null and sends no broadcast.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                cachedDetails = productDetailsList.get(0);
                broadcast("b_sku_fetched");
            }
        }));
    }

    /**
     * Starts the store's purchase flow for the fetched product; nothing happens before one is
     * known.
     */
    public void launchPurchase() {
        if (cachedDetails == null) return;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(cachedDetails).build()))
                .build();
        client.launchBillingFlow(activity, params);
    }

    /**
     * Asks the store for owned purchases. One found grants the features; none shows a toast when
     * the restore button asked for it.
     */
    public void restore() {
        connect(() -> client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchases) -> {
                    // An owned purchase always grants and shows the toast, whether or not the
                    // restore button asked.
                    if (ownsFeatures(billingResult, purchases)) {
                        grant();
                        Toast.makeText(activity, AppStrings.advancedFeaturesMessage, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SharedPreferences prefs = PrefsHelper.get(activity);
                    // showRestoreToast works once: it is cleared before the toast, so a later
                    // restore without the button shows nothing.
                    if (prefs.getBoolean("showRestoreToast", false)) {
                        prefs.edit().putBoolean("showRestoreToast", false).apply();
                        Toast.makeText(activity, AppStrings.notPurchasedMessage, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled flow or a non-OK code also arrives here and grants nothing.
        if (ownsFeatures(billingResult, purchases)) grant();
    }

    private static boolean ownsFeatures(BillingResult billingResult, List<Purchase> purchases) {
        // A non-OK code or a null list counts as not owned.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return false;
        for (Purchase purchase : purchases) {
            // Either product id counts, so a restore that finds only the deal product still
            // returns true.
            if (purchase.getProducts().contains(AppStrings.iapProductId) || purchase.getProducts().contains(AppStrings.dealProductId)) {
                return true;
            }
        }
        return false;
    }

    private void grant() {
        // The flag is written before the broadcast and the listener run, so anything they start
        // that reads Purchased_Pro already sees true.
        PrefsHelper.get(activity).edit().putBoolean(PrefKeys.purchasedProKey, true).apply();
        broadcast("b_dismiss_unlock_activity");
        if (resultListener != null) resultListener.onResult(new Result(true));
    }

    private void broadcast(String action) {
        // setPackage keeps the broadcast inside this app.
        activity.sendBroadcast(new Intent(action).setPackage(activity.getPackageName()));
    }
}
