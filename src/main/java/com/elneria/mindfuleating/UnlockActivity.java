/*
 * Presents the paid unlock screen in a regular or discount variant, chosen by the static
 * isDiscount flag, and drives a BillingManager to fetch the product and start a purchase. onCreate
 * builds the screen, requests product details, schedules a delayed runnable and registers one
 * receiver for two broadcasts. One broadcast puts the fetched price on the purchase button and the
 * other closes the screen. onDestroy unregisters that receiver and ends the billing connection. In
 * discount mode, closing first asks for confirmation through a dialog.
 */
package com.elneria.mindfuleating;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Objects;

import app.insets.AppHelper;

public class UnlockActivity extends Activity {
    BillingManager billing;
    Typeface typeface;
    SharedPreferences prefs;
    Button unlockButton;
    /**
     * Static, so it must be set before the activity is created, and it stays set for later
     * instances until changed. onCreate, startPurchase and onCloseClicked all read it.
     */
    public static boolean isDiscount;
    BroadcastReceiver receiver;

    /**
     * Static entry points for the listener classes and the icon runnable.
     */
    public static void purchaseClick(UnlockActivity activity, View view) {
        activity.startPurchase(view);
    }

    public static void closeClick(UnlockActivity activity, View view) {
        activity.onCloseClicked(view);
    }

    public static void discountDismissClick(UnlockActivity activity, DialogInterface dialog, int which) {
        activity.onDiscountDismissed(dialog, which);
    }

    public static void runIconAnimation(UnlockActivity activity) {
        activity.animateIconScaleUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelper.makeStatusBarTransparent(this);
        billing = new BillingManager(this);

        prefs = getSharedPreferences("HomeActivity", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-Lt.otf");

        int layout;

        if (isDiscount) {
            layout = R.layout.activity_unlock_discount;
        }
        else {
            layout = R.layout.activity_unlock;
        }

        setContentView(layout);

        unlockButton = findViewById(R.id.unlock_button);
        unlockButton.setText(AppStrings.lifetimeAccessLabel);
        unlockButton.setTypeface(typeface);
        unlockButton.setOnClickListener(new UnlockOnClickListener(this));

        ImageButton closeButton = this.findViewById(R.id.unlock_close_button_2);
        AppHelper.installTopInsetsListener(closeButton);
        closeButton.setOnClickListener(new UnlockSecondClickListener(this));

        Log.d("IAP1","fetchIAP() called from UnlockActivity()");
        billing.fetchProducts(isDiscount);

        // Only the regular layout with unitValue 0 swaps unlock_image2 for unlock_image1. The
        // discount layout keeps its own images.
        if (AppStrings.unitValue == 0 && !isDiscount ) {
            ImageView imageView2 = this.findViewById(R.id.unlock_image2);
            imageView2.setVisibility(View.GONE);
            ImageView imageView1 = this.findViewById(R.id.unlock_image1);
            imageView1.setVisibility(View.VISIBLE);

        }

        // UnlockRunnable runs on the main thread 1500 ms after creation, when the layout is
        // already set.
        new Handler(Looper.getMainLooper()).postDelayed(new UnlockRunnable(this), 1500);


        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // The same receiver serves both actions. b_sku_fetched updates the label only when
                // BillingManager has cached details; otherwise the button keeps
                // lifetimeAccessLabel.
                if ("b_sku_fetched".equals(action)) {
                    if (BillingManager.cachedDetails != null) {
                        // Throws NullPointerException if getOneTimePurchaseOfferDetails() returns null.
                        setPriceLabel(Objects.requireNonNull(BillingManager.cachedDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                    }
                } else {
                    if ("b_dismiss_unlock_activity".equals(action)) {
                        Log.d("IAP1","b_dismiss_unlock_activity called");
                        closeActivity();
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT >= 33) {
            // Each filter is registered separately for the one receiver; this branch uses the
            // overload that takes a flags argument.
            this.registerReceiver(receiver, new IntentFilter("b_sku_fetched"),2);
            this.registerReceiver(receiver, new IntentFilter("b_dismiss_unlock_activity"),2);
        } else {
            this.registerReceiver(receiver, new IntentFilter("b_sku_fetched"));
            this.registerReceiver(receiver, new IntentFilter("b_dismiss_unlock_activity"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            // A single unregisterReceiver call removes both filter registrations made in onCreate.
            this.unregisterReceiver(receiver);
        }

        if (billing != null) {
            if (billing.client != null) {
                billing.client.endConnection();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void animateIconScaleUp() {
        ImageView imageView1 = this.findViewById(R.id.unlock_icon);
        if (imageView1 != null) {
            try {
                // With one value, ofFloat animates from the view's current scale to 1.0, so the
                // icon reaches full size over 100 ms. If it is already at 1.0, nothing visibly
                // changes.
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(imageView1, "scaleX", 1.0f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(imageView1, "scaleY", 1.0f);
                scaleDownX.setDuration(100);
                scaleDownY.setDuration(100);

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.play(scaleDownX).with(scaleDownY);
                scaleDown.start();

            } catch (Exception e) {
                // Any animator failure is only printed, and the icon is left as it was.
                e.printStackTrace();
            }
        }
    }

    public void closeActivity() {
        // Shared by both close paths and the dismiss broadcast.
        finish();
        overridePendingTransition(AttrIds.fadeInAnimation, AttrIds.slideDownAnimation);
    }

    private void startPurchase(View view){

        if (isDiscount) {
            AppHelper.logAnalyticsEvent(UnlockActivity.this, "unlock_discount_purchase_btn_click");
        }
        else {
            AppHelper.logAnalyticsEvent(UnlockActivity.this, "unlock_purchase_btn_click");
        }
        Log.d("IAP1","Send purchase request ");
        // Only the analytics event name depends on isDiscount; the purchase launch is the same in
        // both modes.
        billing.launchPurchase();
    }

    private void onDiscountDismissed(DialogInterface dialog, int which){

        AppHelper.logAnalyticsEvent(UnlockActivity.this, "unlock_discount_cross_btn_click");
        dialog.dismiss();
        // RESULT_CANCELED is set before finishing so the starting activity sees a cancelled
        // result.
        setResult(RESULT_CANCELED);
        closeActivity();
    }

    private void onCloseClicked(View view){

        // In discount mode the cross button first shows a confirmation dialog. Its negative button
        // has no listener, so it only closes the dialog and the user stays on this screen. The
        // positive button is handled by UnlockDialogListener.
        if (isDiscount) {

            String title = AppStrings.acceptOfferLabel;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(AppStrings.appName);
                builder.setMessage(AppStrings.oneTimeOfferPrompt);
                builder.setNegativeButton(AppStrings.declineOfferLabel,null);
                builder.setPositiveButton(title, new UnlockDialogListener(this));
                builder.show();
        }
        else {
            AppHelper.logAnalyticsEvent(UnlockActivity.this, "unlock_cross_btn_click");
            setResult(RESULT_CANCELED);
            closeActivity();
        }
    }

    public void setPriceLabel(String label) {

        // Every "%@" in lifetimeAccessForFormat is replaced by the price; for example, a price of
        // "4,99 €" fills in that token. An empty price falls back to the plain lifetime label, and
        // a null label would throw on isEmpty.
        if (!label.isEmpty()) {
            label = AppStrings.lifetimeAccessForFormat.replace("%@", label);
            unlockButton.setText(label);

        } else {
            unlockButton.setText(AppStrings.lifetimeAccessLabel);
        }
    }
}
