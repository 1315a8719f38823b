/*
 * Drives the shop, rating and share screens reached from HomeActivity under Robolectric, and
 * checks what each screen shows, stores in shared preferences and launches. start() brings up the
 * home screen before every test. A test then either clicks through from home and takes the started
 * screen with Host.nextStarted, or builds the screen directly with Robolectric. The prefs field
 * reads the same store the screens use, so a test can seed values before a screen is built and
 * read back what a click wrote.
 */
package com.elneria.mindfuleating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import preferences.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Set anew by start() before each test; prefs is obtained through PrefsHelper for the home
     * activity.
     */
    private HomeActivity home;
    private SharedPreferences prefs;

    @Before
    public void start() {
        home = Host.startHome();
        prefs = PrefsHelper.get(home);
    }

    /**
     * Each call clicks the home shop button and returns a new ShopActivity, so the page choice is
     * made again from whatever prefs and network state hold at that moment.
     */
    private ShopActivity openShop() {
        home.findViewById(R.id.home_shop).performClick();
        return Host.nextStarted(home, ShopActivity.class);
    }

    /**
     * The shadow records the last URL the WebView was asked to load, which lets the tests see the
     * shop's page choice without any network.
     */
    private String shopUrl(ShopActivity shop) {
        return shadowOf((WebView) shop.findViewById(R.id.shop_web_view)).getLastLoadedUrl();
    }

    /**
     * Registers a PackageInfo carrying only a package name with the shadow package manager, so
     * code that looks that package up finds it installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(home.getPackageManager()).installPackage(info);
    }

    @Test
    public void shopPicksItsPageAndNavigates() {
        ShopActivity shop = openShop();
        // With fresh prefs and a network, the first shop open loads the weight-loss page.
        assertEquals(AppStrings.weightLossShopUrl, shopUrl(shop));
        WebView webView = shop.findViewById(R.id.shop_web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // onPageFinished is called by hand to stand in for a finished load; with no history, only
        // the grey back button shows.
        client.onPageFinished(webView, AppStrings.weightLossShopUrl);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_back_grey_button).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.shop_back_button).getVisibility());
        // Two history entries let the WebView go back, so the next page-finished callback swaps
        // the grey back button for the active one.
        shadowOf(webView).pushEntryToHistory(AppStrings.weightLossShopUrl);
        shadowOf(webView).pushEntryToHistory("https://shop.studio.example/page2");
        client.onPageFinished(webView, "https://shop.studio.example/page2");
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_back_button).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.shop_back_grey_button).getVisibility());
        // Going back leaves an entry ahead, so the forward button appears once the page finishes.
        shop.findViewById(R.id.shop_back_button).performClick();
        client.onPageFinished(webView, AppStrings.weightLossShopUrl);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_forward_button).getVisibility());
        shop.findViewById(R.id.shop_forward_button).performClick();
        // The shadow counts forward and reload calls rather than performing them, so exactly one
        // of each is expected.
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        shop.findViewById(R.id.shop_reload_button).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        shop.findViewById(R.id.shop_close_button).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void shopLinkMarkersAndUrlChoice() {
        ShopActivity shop = openShop();
        WebView webView = shop.findViewById(R.id.shop_web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A URL carrying the nothanks marker stays in the WebView (false) and records a value
        // under noThanksKey.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://shop.studio.example/?nothanks=1"));
        assertNotNull(prefs.getString(PrefKeys.noThanksKey, null));
        // With formsubmit present as well, a value is also stored under optInKey.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://shop.studio.example/?formsubmit=1&nothanks=1"));
        assertNotNull(prefs.getString(PrefKeys.optInKey, null));
        // A URL with the ext marker is handed to an outside ACTION_VIEW intent, and the callback
        // returns true to stop the WebView loading it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.studio.example/?ext=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(shop).getNextStartedActivity().getAction());
        // After those markers have been stored, a new shop open chooses the healthy-eating page
        // instead of the weight-loss one.
        assertEquals(AppStrings.healthyEatingShopUrl, shopUrl(openShop()));

        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the shop fall back to the page bundled in the app
        // assets.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/default_EN.html", shopUrl(openShop()));
    }

    @Test
    public void rateYesThenSureOpensTheStore() {
        home.openRatingPage();
        RateActivity rate = Host.nextStarted(home, RateActivity.class);
        // Yes hides itself and reveals the Sure and Later buttons.
        rate.findViewById(Ids.rateYesButton).performClick();
        assertEquals(View.GONE, rate.findViewById(Ids.rateYesButton).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(Ids.rateSureButton).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(Ids.rateLaterButton).getVisibility());
        // Sure marks ratingdone and opens the store details page for this package.
        rate.findViewById(Ids.rateSureButton).performClick();
        assertTrue(prefs.getBoolean("ratingdone", false));
        assertEquals("market://details?id=" + AppStrings.packageName, shadowOf(rate).getNextStartedActivity().getDataString());
        // The two idle steps bracket a delayed close: the screen is still open at 1900 ms and
        // finishing by 2100 ms.
        Host.idleFor(1900);
        assertFalse(rate.isFinishing());
        Host.idleFor(200);
        assertTrue(rate.isFinishing());
    }

    @Test
    public void rateNoSaysSorryAndCloses() {
        // Built directly rather than through home, so this test does not depend on the home entry
        // point.
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        rate.findViewById(Ids.rateNoButton).performClick();
        assertTrue(prefs.getBoolean(PrefKeys.enjoyAppNoKey, false));
        assertEquals(View.VISIBLE, rate.findViewById(Ids.rateSorryText).getVisibility());
        // By 3000 ms after No, the sorry message has shown and the screen has finished.
        Host.idleFor(3000);
        assertTrue(rate.isFinishing());
        // A second instance covers the Later path: after Yes then Later, the screen finishes once
        // pending work has run.
        RateActivity later = Robolectric.buildActivity(RateActivity.class).setup().get();
        later.findViewById(Ids.rateYesButton).performClick();
        later.findViewById(Ids.rateLaterButton).performClick();
        Host.idle();
        assertTrue(later.isFinishing());
    }

    @Test
    public void shareShowsTheInstalledEnabledApps() {
        home.shareApp();
        ShareActivity share = Host.nextStarted(home, ShareActivity.class);
        // With no sharing packages installed and nothing enabled, all three social buttons stay
        // hidden.
        assertEquals(View.GONE, share.findViewById(Ids.shareFacebookButton).getVisibility());
        assertEquals(View.GONE, share.findViewById(Ids.shareTwitterButton).getVisibility());
        assertEquals(View.GONE, share.findViewById(Ids.shareWhatsappButton).getVisibility());

        // A button shows only when its package is installed and its enable flag is set. Facebook
        // is installed and enabled, so it shows. Twitter is installed but not enabled, and
        // WhatsApp is enabled but not installed, so both stay hidden.
        install("com.facebook.katana");
        install("com.twitter.android");
        prefs.edit().putBoolean(PrefKeys.enableFbKey, true).putBoolean(PrefKeys.enableWhatsappKey, true).apply();
        // A new screen is built so that it reads the new packages and flags during setup.
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(View.VISIBLE, share.findViewById(Ids.shareFacebookButton).getVisibility());
        assertEquals(View.VISIBLE, share.findViewById(Ids.shareFacebookLikeButton).getVisibility());
        assertEquals(View.GONE, share.findViewById(Ids.shareTwitterButton).getVisibility());
        assertEquals(View.GONE, share.findViewById(Ids.shareWhatsappButton).getVisibility());
    }

    @Test
    public void shareButtonsSendTheText() {
        // performClick works on hidden views, so every share path can be checked without
        // installing any package.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(Ids.shareFacebookButton).performClick();
        // The first button targets its package directly and sends only the app web link, while the
        // Twitter path sends the full share text with its link.
        Intent facebook = shadowOf(share).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(AppStrings.appWebUrl, facebook.getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(Ids.shareTwitterButton).performClick();
        assertEquals(AppStrings.shareTextWithLink, shadowOf(share).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(Ids.shareWhatsappButton).performClick();
        assertTrue(shadowOf(share).getNextStartedActivity().getDataString().startsWith("whatsapp://send?text="));
        share.findViewById(Ids.shareEmailButton).performClick();
        // Email goes out as a chooser: the mailto intent rides in EXTRA_INTENT, and the chooser
        // title is the tertiary label.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getDataString().startsWith("mailto:?subject=Check%20out"));
        assertEquals(AppStrings.shareByEmailTertiaryLabel, chooser.getStringExtra(Intent.EXTRA_TITLE));
        share.findViewById(Ids.shareFacebookLikeButton).performClick();
        assertTrue(shadowOf(share).getNextStartedActivity().getDataString().contains("facebook.com"));
        // The cross button finishes the share screen.
        share.findViewById(Ids.shareCrossButton).performClick();
        assertTrue(share.isFinishing());
    }
}
