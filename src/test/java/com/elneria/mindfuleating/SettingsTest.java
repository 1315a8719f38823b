/*
 * Exercises the settings dialog opened from the home screen: its window animations, the list rows
 * that mirror stored preferences, the switches, the option menus and the footer buttons.
 * openSettings clicks the home button and takes the SettingsFragment from homeFragment. The
 * helpers then build rows straight from the list adapter, so positions count data rows from 0.
 * choose and answer drive a row's menu page and the latest alert dialog, idling after each click
 * so that posted work runs before any assertion. Host.purchase decides whether a flipped switch is
 * stored or springs back.
 */
package com.elneria.mindfuleating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import CustomComponents.MySwitch;
import preferences.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private HomeActivity activity;
    private SharedPreferences prefs;
    /**
     * Set only by openSettings; find, row and the helpers that use them need it to have run first.
     */
    private SettingsFragment settings;

    @Before
    public void open() {
        activity = Host.startHome();
        prefs = PrefsHelper.get(activity);
    }

    private void openSettings() {
        activity.findViewById(R.id.home_settings).performClick();
        // Idling lets the fragment transaction commit before homeFragment is asked for the
        // settings fragment.
        Host.idle();
        settings = activity.homeFragment.getSettingsFragment();
    }

    private View find(int id) {
        return settings.getView().findViewById(id);
    }

    /**
     * Asks the adapter for a fresh row view rather than reading visible children, so any position
     * can be inspected whatever the scroll. The header count shifts the index: with one header,
     * row(0) asks the adapter for index 1.
     */
    private View row(int position) {
        ListView list = (ListView) find(Ids.listViewId);
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private String value(int position) {
        return ((TextView) row(position).findViewById(Ids.rowValueId)).getText().toString();
    }

    /**
     * toggle changes the state as a user would, and idling lets listener work finish; the switch
     * is returned so the caller can see whether it sprang back.
     */
    private MySwitch flip(int position) {
        MySwitch rowSwitch = (MySwitch) row(position).findViewById(Ids.rowSwitchId);
        rowSwitch.toggle();
        Host.idle();
        return rowSwitch;
    }

    /** Opens a row's menu page and taps the option whose label starts with the text. */
    private void choose(int position, String option) {
        // The 300 ms idle lets the menu page appear before its items are read. Matching on a
        // prefix lets labels that carry a value suffix, such as "label: ON", still match.
        row(position).findViewById(Ids.rowContainerId).performClick();
        Host.idleFor(300);
        ViewGroup items = settings.getView().findViewById(R.id.menu_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().startsWith(option)) {
                items.getChildAt(i).performClick();
                Host.idle();
                return;
            }
        }
        fail("no option " + option);
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Host.idle();
    }

    @Test
    public void opensWithItsAnimationsAndCloses() {
        openSettings();
        SettingsDialogFragment dialog = (SettingsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SettingsDialog");
        // The dialog opens with one window animation, and onStart replaces it with
        // settingsAnimation for the dialog's later transitions.
        assertEquals(StyleIds.settingsOpenAnimation, dialog.getDialog().getWindow().getAttributes().windowAnimations);
        dialog.onStart();
        assertEquals(StyleIds.settingsAnimation, dialog.getDialog().getWindow().getAttributes().windowAnimations);
        find(Ids.closeButtonId).performClick();
        Host.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SettingsDialog"));
    }

    @Test
    public void rowsShowTheStoredValues() {
        // A voiceLoop of -1 is shown as LOOP and awakenOn false as OFF.
        prefs.edit().putInt(PrefKeys.voiceLoopKey, -1).putBoolean(PrefKeys.awakenOnKey, false).apply();
        openSettings();
        assertEquals(AppStrings.audioInstructionsLabel, ((TextView) row(0).findViewById(Ids.rowTitleId)).getText());
        assertTrue(((MySwitch) row(0).findViewById(Ids.rowSwitchId)).isChecked());
        assertEquals("TENSION RELEASE", value(1));
        assertEquals("PURE EMBRACE", value(2));
        assertEquals("OFF", value(4));
        assertEquals("NONE", value(5));
        assertEquals("LOOP", value(6));
        // Row 7 stays hidden until toShowShareSwitchKey is set.
        assertEquals(View.GONE, row(7).getVisibility());
        ListView list = (ListView) find(Ids.listViewId);
        // Handing the hidden row back as convertView checks that the adapter restores visibility
        // and height when it reuses a view, so a collapsed view cannot leak into a visible row.
        View recycled = list.getAdapter().getView(list.getHeaderViewsCount(), row(7), list);
        assertEquals(View.VISIBLE, recycled.getVisibility());
        assertNotEquals(1, recycled.getLayoutParams().height);
        // No reopening is needed, since row() builds a fresh view that reads the new flag.
        prefs.edit().putBoolean(PrefKeys.toShowShareSwitchKey, true).apply();
        assertEquals(View.VISIBLE, row(7).getVisibility());
    }

    @Test
    public void switchesSpringBackForANonPurchaser() {
        openSettings();
        // For a non-purchaser, flipping the instructions switch launches UnlockActivity, and after
        // 400 ms the stored value is still true.
        flip(0);
        assertEquals(UnlockActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Host.idleFor(400);
        assertTrue(prefs.getBoolean(PrefKeys.instructionsOnKey, true));
        // The booster row sets purchasePending and starts an activity, never writes
        // hypnoticEnabledKey, and is checked again after springing back.
        MySwitch booster = flip(3);
        assertTrue(settings.purchasePending);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        Host.idleFor(400);
        assertFalse(prefs.contains(PrefKeys.hypnoticEnabledKey));
        assertTrue(booster.isChecked());
    }

    @Test
    public void switchesStoreForAPurchaser() {
        Host.purchase(activity);
        prefs.edit().putBoolean(PrefKeys.toShowShareSwitchKey, true).apply();
        openSettings();
        // Once purchased, flips are stored directly: instructions and the share strip both become
        // false.
        flip(0);
        assertFalse(prefs.getBoolean(PrefKeys.instructionsOnKey, true));
        flip(7);
        assertFalse(prefs.getBoolean(PrefKeys.shareStripEnabledKey, true));
        // Starting play creates the ServicePlayer, so toggling row 3 can be seen to stop and then
        // restart brainwave playback.
        activity.findViewById(R.id.home_play).performClick();
        Host.idle();
        ServicePlayer service = activity.getServicePlayer();
        flip(3);
        assertFalse(prefs.getBoolean(PrefKeys.hypnoticEnabledKey, true));
        assertFalse(service.getBrainwavePlayer().isPlaying());
        flip(3);
        assertTrue(service.getBrainwavePlayer().isPlaying());
    }

    @Test
    public void instructionsDuringASessionAskFirst() {
        Host.purchase(activity);
        activity.findViewById(R.id.home_play).performClick();
        Host.idle();
        openSettings();
        // During a session, the instructions switch first shows a confirmation fragment and leaves
        // the value true; the positive answer stores false and moves the voice player to the
        // induction A track.
        flip(0);
        assertNotNull(settings.getParentFragmentManager().findFragmentByTag("100"));
        assertTrue(prefs.getBoolean(PrefKeys.instructionsOnKey, true));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean(PrefKeys.instructionsOnKey, true));
        assertEquals(PrefKeys.inductionAAudioFile, activity.getServicePlayer().getVoicePlayer().getTrack());
    }

    @Test
    public void menusStoreWhatThePlayerReads() {
        openSettings();
        // A menu choice stores its title and retitles the header, and the close button is tagged 2
        // so that closing returns to the main list (tag 1) instead of dismissing.
        choose(2, AppStrings.rainTitle);
        assertEquals(AppStrings.rainTitle, prefs.getString(PrefKeys.backgroundMusicKey, null));
        assertEquals(AppStrings.backgroundLabel, ((TextView) find(Ids.titleViewId)).getText());
        assertEquals(2, find(Ids.closeButtonId).getTag());
        assertEquals("RAIN", value(2));
        find(Ids.closeButtonId).performClick();
        assertEquals(1, find(Ids.closeButtonId).getTag());
        assertEquals(AppStrings.settingsLabel, ((TextView) find(Ids.titleViewId)).getText());

        // Delay options store minutes. The ten-minute option stores 10; the hours option opens a
        // picker whose positive answer stores 60 with picker index 1, and the row shows the
        // upper-cased one-hour label.
        choose(5, AppStrings.tenMinutesLabel);
        assertEquals(10, prefs.getInt(PrefKeys.backgroundDelayKey, 0));
        choose(5, AppStrings.hoursPlaceholder);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(60, prefs.getInt(PrefKeys.backgroundDelayKey, 0));
        assertEquals(1, prefs.getInt(PrefKeys.backgroundDelayPickerKey, 0));
        assertEquals(AppStrings.oneHourLabel.toUpperCase(), value(5));

        choose(1, AppStrings.relaxingColorLabel);
        assertEquals(1, prefs.getInt(PrefKeys.inductionValueKey, 0));
        choose(1, AppStrings.repeatInductionLabel);
        assertTrue(prefs.getBoolean(PrefKeys.repeatInductionKey, false));

        // Loop stores -1, and the after-delay option sets awakenAfterEndingKey.
        choose(6, AppStrings.loopLabel);
        assertEquals(-1, prefs.getInt(PrefKeys.voiceLoopKey, 1));
        choose(4, AppStrings.awakenAfterDelayLabel);
        assertTrue(prefs.getBoolean(PrefKeys.awakenAfterEndingKey, false));
        // The first awaken-at-end choice turns awakenOn off with no prompt; choosing it again asks
        // first, and confirming turns it on, resets voiceLoop to 1 and relabels the item "label:
        // ON".
        choose(4, AppStrings.awakenAtEndLabel);
        assertFalse(prefs.getBoolean(PrefKeys.awakenOnKey, true));
        choose(4, AppStrings.awakenAtEndLabel);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean(PrefKeys.awakenOnKey, false));
        assertEquals(1, prefs.getInt(PrefKeys.voiceLoopKey, -1));
        ViewGroup items = settings.getView().findViewById(R.id.menu_items);
        assertEquals(AppStrings.awakenAtEndLabel + ": " + AppStrings.onLabel, ((TextView) items.getChildAt(1)).getText().toString());
    }

    @Test
    public void restoreAndTheLikeButton() {
        openSettings();
        // For a non-purchaser, the restore footer toasts the not-purchased message, and the like
        // button stays hidden while no matching package is installed.
        find(Ids.footerButtonId).performClick();
        Host.idle();
        assertEquals(AppStrings.notPurchasedMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, find(Ids.footerCloseButtonId).getVisibility());
        Host.purchase(activity);
        ShadowToast.reset();
        find(Ids.footerButtonId).performClick();
        assertEquals(AppStrings.advancedFeaturesMessage, ShadowToast.getTextOfLatestToast());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        // Settings are hidden first so that openSettings builds a new fragment, which sees the
        // newly installed package and shows the like button.
        activity.homeFragment.hideSettings();
        openSettings();
        assertEquals(View.VISIBLE, find(Ids.footerCloseButtonId).getVisibility());
        find(Ids.footerCloseButtonId).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().contains("facebook"));
    }
}
