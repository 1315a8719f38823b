/*
 * Robolectric tests of the unlock screen. Each test starts HomeActivity through the Host helpers,
 * opens UnlockActivity, presses its buttons, and checks three things: the button label, whether
 * the screen finishes, and the purchase flag in the preferences from PrefsHelper. The billing stub
 * posts its answers to the main looper, so every step that reaches billing is followed by
 * Host.idle before the asserts. Products and purchases exist only once a test adds them through
 * the stub's static hooks, so an unpaid account is the starting point.
 */
package com.elneria.mindfuleating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import preferences.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private HomeActivity home;
    private SharedPreferences prefs;

    @Before
    public void start() {
        // isDiscount is a static switch, so it is reset before each test to keep the discount
        // test's setting out of the tests that follow.
        UnlockActivity.isDiscount = false;
        home = Host.startHome();
        prefs = PrefsHelper.get(home);
    }

    private UnlockActivity openUnlock() {
        home.openUnlockScreen();
        // openUnlockScreen only requests the launch; nextStarted fetches the UnlockActivity that
        // was started, and idle lets the posted billing callbacks run before a test reads the
        // label.
        UnlockActivity unlock = Host.nextStarted(home, UnlockActivity.class);
        Host.idle();
        return unlock;
    }

    private String label(UnlockActivity unlock) {
        return ((Button) unlock.findViewById(R.id.unlock_button)).getText().toString();
    }

    @Test
    public void showsThePriceOnceTheProductIsKnown() {
        // Before addProduct the store knows no price, so the button keeps the plain label; a
        // second screen opened after adding "$4.99" shows "Lifetime Access for $4.99".
        assertEquals(AppStrings.lifetimeAccessLabel, label(openUnlock()));
        BillingClient.addProduct(AppStrings.iapProductId, "$4.99");
        assertEquals("Lifetime Access for $4.99", label(openUnlock()));
    }

    @Test
    public void unpaidStaysLocked() {
        BillingClient.addProduct(AppStrings.iapProductId, "$4.99");
        UnlockActivity unlock = openUnlock();
        // The stub answers a product that was not added with addPurchase as USER_CANCELED, so the
        // screen must stay open and the pro flag stay false.
        unlock.findViewById(R.id.unlock_button).performClick();
        Host.idle();
        assertFalse(unlock.isFinishing());
        assertFalse(prefs.getBoolean(PrefKeys.purchasedProKey, false));
    }

    @Test
    public void aCompletedPurchaseUnlocksAndReachesHome() {
        BillingClient.addProduct(AppStrings.iapProductId, "$4.99");
        // Opening settings first creates the SettingsFragment, whose purchasePending flag a
        // completed purchase is expected to clear.
        home.findViewById(R.id.home_settings).performClick();
        Host.idle();
        SettingsFragment settings = home.homeFragment.getSettingsFragment();
        settings.purchasePending = true;
        UnlockActivity unlock = openUnlock();
        // Owning the product before the click makes the stub's flow end with OK and one Purchase,
        // which drives every check below.
        BillingClient.addPurchase(AppStrings.iapProductId);
        unlock.findViewById(R.id.unlock_button).performClick();
        Host.idle();
        assertTrue(prefs.getBoolean(PrefKeys.purchasedProKey, false));
        assertTrue(unlock.isFinishing());
        assertFalse(settings.purchasePending);
        assertTrue(prefs.getBoolean(PrefKeys.hypnoticEnabledKey, false));
        assertEquals(View.GONE, home.findViewById(R.id.home_unlock).getVisibility());
    }

    @Test
    public void closeCancels() {
        UnlockActivity unlock = openUnlock();
        // No idle is needed here: the close button finishes the screen with RESULT_CANCELED at
        // once, without waiting on billing.
        unlock.findViewById(R.id.unlock_close_button_2).performClick();
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unlock).getResultCode());
    }

    @Test
    public void theDiscountAsksBeforeClosing() {
        BillingClient.addProduct(AppStrings.dealProductId, "$1.99");
        UnlockActivity.isDiscount = true;
        // Built directly with isDiscount already set, so the screen uses the deal product, and
        // only the $1.99 deal price can reach the label.
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class).setup().get();
        Host.idle();
        assertEquals("Lifetime Access for $1.99", label(unlock));
        unlock.findViewById(R.id.unlock_close_button_2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the screen open; pressing close again shows a new dialog,
        // whose positive button then finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(unlock.isFinishing());
        unlock.findViewById(R.id.unlock_close_button_2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void restoreFindsAnOwnedPurchase() {
        // With nothing owned, restore stores nothing and shows no toast; after addPurchase the
        // same call sets the flag and shows advancedFeaturesMessage.
        home.restorePurchases();
        Host.idle();
        assertFalse(prefs.getBoolean(PrefKeys.purchasedProKey, false));
        assertNull(ShadowToast.getLatestToast());
        BillingClient.addPurchase(AppStrings.iapProductId);
        home.restorePurchases();
        Host.idle();
        assertTrue(prefs.getBoolean(PrefKeys.purchasedProKey, false));
        assertEquals(AppStrings.advancedFeaturesMessage, ShadowToast.getTextOfLatestToast());
    }
}
