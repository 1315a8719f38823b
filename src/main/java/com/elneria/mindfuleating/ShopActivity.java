/*
 * Shows an in-app shop inside a WebView, with close, back, forward and reload buttons wired to
 * listener classes. onCreate picks the start URL from several checks, loads it, then installs a
 * WebViewClient. After every page load that client hides the progress view and swaps each
 * navigation button with its grey twin. Link taps are checked for query markers that either record
 * a dismiss date in preferences or hand the link to an external app.
 */
package com.elneria.mindfuleating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import app.insets.AppHelper;

public class ShopActivity extends Activity {

    private WebView webView;

    /**
     * Static entry points for the button listener classes.
     */
    public static void backButtonClick(ShopActivity activity, View view) {
        activity.goBackPage(view);
    }

    public static void forwardButtonClick(ShopActivity activity, View view) {
        activity.goForwardPage(view);
    }

    public static void reloadButtonClick(ShopActivity activity, View view) {
        activity.reloadPage(view);
    }

    public static void closeButtonClick(ShopActivity activity, View view) {
        activity.onCloseClicked(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        AppHelper.makeStatusBarTransparent(this);
        View v = findViewById(R.id.shop_layout);

        if (v != null) {
            AppHelper.installTopInsetsListener(v);
        }

        // getPreferences opens a private preferences file named after this activity, so the
        // override flag below is read from that file only.
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        webView = findViewById(R.id.shop_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        TextView titlelabel = this.findViewById(R.id.shop_title_label);
        titlelabel.setText(AppStrings.shopLabel);

        ImageButton closeButton = this.findViewById(R.id.shop_close_button);
        closeButton.setOnClickListener(new ShopCloseClickListener(this));

        ImageButton backButton = this.findViewById(R.id.shop_back_button);
        backButton.setOnClickListener(new ShopBackClickListener(this));

        ImageButton forwardButton = this.findViewById(R.id.shop_forward_button);
        forwardButton.setOnClickListener(new ShopForwardClickListener(this));

        ImageButton reloadButton = this.findViewById(R.id.shop_reload_button);
        reloadButton.setOnClickListener(new ShopReloadClickListener(this));

        // Each later check may overwrite shopUrl, so the last true condition wins. For example,
        // with the override flag set and no network, the local asset page is loaded rather than
        // AppStrings.shopUrl.
        String shopUrl = AppStrings.healthyEatingShopUrl;
        if (AppHelper.isReminderDue(getApplicationContext())) {
            shopUrl = AppStrings.weightLossShopUrl;
        }

        Boolean shopUrlOverride = prefs.getBoolean(PrefKeys.shopUrlOverrideKey, false);

        if (shopUrlOverride) {
            shopUrl = AppStrings.shopUrl;
        }

        // With no network the URL switches to a page bundled in the app's assets folder, so
        // nothing has to be fetched.
        if (!AppHelper.isNetworkAvailable(getApplicationContext())) { // local
            shopUrl = "file:///android_asset/default_" + AppStrings.languageCodeEn + ".html";
        }

        webView.loadUrl(shopUrl);

        // Set a WebViewClient to handle page navigation
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner shown in onPageStarted, then sets each navigation button from
                // the WebView history so exactly one of the active and grey versions is visible.
                // On the first page canGoBack is false, so only the grey back button shows.
                findViewById(R.id.shop_progress).setVisibility(View.GONE);
                if (view.canGoBack()) {
                    findViewById(R.id.shop_back_button).setVisibility(View.VISIBLE);
                    findViewById(R.id.shop_back_grey_button).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.shop_back_button).setVisibility(View.GONE);
                    findViewById(R.id.shop_back_grey_button).setVisibility(View.VISIBLE);
                }
                if (view.canGoForward()) {
                    findViewById(R.id.shop_forward_button).setVisibility(View.VISIBLE);
                    findViewById(R.id.shop_forward_grey_button).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.shop_forward_button).setVisibility(View.GONE);
                    findViewById(R.id.shop_forward_grey_button).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Markers are tested in the order formsubmit, nothanks, ext, and only the first
                // match acts. A URL carrying both formsubmit=1 and ext=1 records the opt-in date
                // and still loads inside the WebView.
                if (url.contains("formsubmit=1")) {

                    AppHelper.saveDismissDate(getApplicationContext(), PrefKeys.optInKey);
                }
                else { if (url.contains("nothanks=1")) {

                    AppHelper.saveDismissDate(getApplicationContext(), PrefKeys.noThanksKey);
                }
                else {
                    if (url.contains("ext=1")) {

                        // Only ext=1 links go to another app through ACTION_VIEW. Returning true
                        // stops the WebView from also loading them, while every other URL returns
                        // false and loads in place.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                }}
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                findViewById(R.id.shop_progress).setVisibility(View.VISIBLE);
            }
        });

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

    private void onCloseClicked(View view) {
        AppHelper.logAnalyticsEvent(ShopActivity.this, "shop_close_btn_click");
        // overridePendingTransition has to follow finish() so the fade and slide-down pair
        // replaces the default exit animation.
        finish();
        overridePendingTransition(AttrIds.fadeInAnimation, AttrIds.slideDownAnimation);
    }

    private void goBackPage(View view) {
        webView.goBack();
    }

    private void goForwardPage(View view) {
        webView.goForward();
    }

    private void reloadPage(View view) {
        webView.reload();
    }
}
