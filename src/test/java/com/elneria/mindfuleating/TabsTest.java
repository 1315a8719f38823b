/*
 * Checks the instructions and more tabs of the home screen: which page each WebView loads, where
 * their buttons lead, and when the lock or rate button shows. tab() finds a tab by scanning the
 * support fragment manager for the first fragment of the given class. Tabs read prefs and network
 * state when they are built, so tests change those first and then call recreateTabs, which starts
 * a new HomeActivity.
 */
package com.elneria.mindfuleating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import preferences.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private HomeActivity activity;
    private SharedPreferences prefs;

    @Before
    public void start() {
        activity = Host.startHome();
        prefs = PrefsHelper.get(activity);
    }

    /**
     * Replaces the active network's capabilities: with a Wi-Fi transport the device counts as
     * online, and with an empty capabilities object it counts as offline.
     */
    private void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Returns null when no fragment of that class has been added.
     */
    private View tab(Class<?> type) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        return null;
    }

    private String loaded(View tab, int webViewId) {
        return shadowOf((WebView) tab.findViewById(webViewId)).getLastLoadedUrl();
    }

    private void recreateTabs() {
        activity = Host.startHome();
    }

    @Test
    public void instructionsTabShowsThePageAndShares() {
        View tab = tab(InstructionsFragment.class);
        TextView title = tab.findViewById(Ids.instructionsTitleId);
        assertEquals(AppStrings.instructionsLabel, title.getText());
        // The title uses the very typeface instance the activity holds.
        assertSame(activity.titleTypeface, title.getTypeface());
        assertEquals("file:///android_asset/hypnoticInstruction.html", loaded(tab, Ids.instructionsWebViewId));
        tab.findViewById(Ids.shareButtonId).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void instructionsOnALargeScreen() {
        // The xlarge qualifier selects the -ipad variant of the instructions page.
        assertEquals("file:///android_asset/hypnoticInstruction-ipad.html", loaded(tab(InstructionsFragment.class), Ids.instructionsWebViewId));
    }

    @Test
    public void moreTabChoosesItsPage() {
        online(true);
        recreateTabs();
        View tab = tab(MoreFragment.class);
        assertEquals(AppStrings.moreLabel, ((TextView) tab.findViewById(Ids.titleTextId)).getText());
        assertEquals(AppStrings.reviewUrl, loaded(tab, Ids.webViewId));

        // The key holds a comma-separated list. "otherapp,mindfuleating" contains an exact
        // "mindfuleating" entry, so the review page loads. In "otherapp, mindfuleating" the
        // leading space stops the match, so the more-apps page loads instead.
        prefs.edit().putString(PrefKeys.moreShowReviewUrlInKey, "otherapp,mindfuleating").apply();
        recreateTabs();
        assertEquals(AppStrings.reviewUrl, loaded(tab(MoreFragment.class), Ids.webViewId));

        prefs.edit().putString(PrefKeys.moreShowReviewUrlInKey, "otherapp, mindfuleating").apply();
        recreateTabs();
        assertEquals(AppStrings.moreAppsUrl, loaded(tab(MoreFragment.class), Ids.webViewId));

        // Going offline and switching tabs away and back reloads the more tab with the bundled
        // default page.
        online(false);
        activity.findViewById(R.id.tab_more).performClick();
        activity.findViewById(R.id.tab_player).performClick();
        assertEquals("file:///android_asset/default_EN.html", loaded(tab(MoreFragment.class), Ids.webViewId));
        // A pager may hide the tab before its view exists.
        new MoreFragment().setUserVisibleHint(false);
    }

    @Test
    public void moreLinksOpenOutside() {
        WebView webView = tab(MoreFragment.class).findViewById(Ids.webViewId);
        // Returning true keeps the link out of the WebView, and the same URL is opened by an
        // outside intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://studio.example/app"));
        assertEquals("https://studio.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
        tab(MoreFragment.class).findViewById(Ids.shareButtonId).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateButtonUnlocksOrRates() {
        // Both tabs follow the same rules, and prefs are cleared at the start of each round.
        for (Class<?> type : new Class<?>[]{InstructionsFragment.class, MoreFragment.class}) {
            prefs.edit().clear().apply();
            recreateTabs();
            ImageButton button = tab(type).findViewById(Ids.lockButtonId);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertEquals(UnlockActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            Host.purchase(activity);
            // Once purchased, the star waits for the session count to reach the threshold. With 2
            // sessions against a threshold of 3 it is hidden; at 3 it shows the lock icon and
            // opens RateActivity. A threshold of 0 hides it again.
            prefs.edit().putInt(PrefKeys.showSharingStarAfterKey, 3)
                    .putInt(PrefKeys.sessionCountKey, 2).apply();
            recreateTabs();
            assertEquals(View.GONE, tab(type).findViewById(Ids.lockButtonId).getVisibility());

            prefs.edit().putInt(PrefKeys.sessionCountKey, 3).apply();
            recreateTabs();
            button = tab(type).findViewById(Ids.lockButtonId);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(Drawables.lockIcon, shadowOf(button.getDrawable()).getCreatedFromResId());
            button.performClick();
            assertEquals(RateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            prefs.edit().putInt(PrefKeys.showSharingStarAfterKey, 0).apply();
            recreateTabs();
            assertEquals(View.GONE, tab(type).findViewById(Ids.lockButtonId).getVisibility());
        }
    }
}
