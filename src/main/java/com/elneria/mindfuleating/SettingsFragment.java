/*
 * Builds the settings screen: a list of eight rows from the inner adapter, each a switch or a
 * value label read from the activity's private preferences, plus a footer with a restore-purchase
 * button and a like button. Tapping a value row swaps the sliding menu's page, stores a pending
 * title and, 300 ms later, opens the menu and turns the close button into a back button by setting
 * its tag to 2. Switch taps pass through onSwitchAttempt, which checks the purchase flag and the
 * player's session state before writing preferences and updating PlayerController. onCreateView
 * must run first, since every other method uses the views, preferences and menu it sets up.
 */
package com.elneria.mindfuleating;

import CustomComponents.MySwitch;
import CustomComponents.SlidingMenuView;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.insets.AppHelper;

public class SettingsFragment extends Fragment implements ConfirmDialog.ConfirmDialogListener  {

    /**
     * Tag 1 means the button closes settings; any other tag means it returns from an open menu
     * page to the list, as read by handleCloseClick.
     */
    ImageButton closeButton;
    TextView titleView;
    private SettingsAdapter adapter;
    /**
     * Set true only after a hypnotic booster attempt without a purchase and false after an audio
     * instructions attempt; onUserPurchased reads it to decide whether to turn the booster on,
     * then clears it.
     */
    public boolean purchasePending;
    private ListView listView;
    private SharedPreferences prefs;
    /**
     * Editor on the same preferences file as prefs; handleRestore replaces it with a fresh editor,
     * and reloadData recreates both.
     */
    private SharedPreferences.Editor prefsEditor;
    private SlidingMenuView slidingMenu;
    /**
     * Title shown by showPendingMenu once the delayed refresh runs; each menu row click sets it
     * before scheduling that refresh.
     */
    String pendingTitle;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(Layouts.settingsFragment , container, false);

        titleView = view.findViewById(Ids.titleViewId);
        titleView.setText(AppStrings.settingsLabel);

        listView = view.findViewById( Ids.listViewId );

        final HomeActivity activity = (HomeActivity)getActivity();

        View mHeaderView = new View(getActivity());
        // The height is 0 dp, so the header takes no space.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)AppStrings.dpToPx(getActivity(), 0)));
        listView.addHeaderView(mHeaderView);

        // Inflated with no parent; its layout params are supplied when the list adds it as a
        // footer.
        View footerView = ((LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate( Layouts.settingsFooter, null, false);
        // Adds 20 dp above and 70 dp below the footer, converted to pixels for the current screen
        // density.
        footerView.setPadding(0, (int)AppStrings.dpToPx(getActivity(),20), 0, (int)AppStrings.dpToPx(getActivity(), 70));

        final Button restorePurchaseButton = footerView.findViewById(Ids.footerButtonId);
        restorePurchaseButton.setBackgroundResource(Drawables.restoreButtonBackground);
        restorePurchaseButton.setTextColor(ContextCompat.getColor(requireContext(), Colors.restoreButtonText));
        restorePurchaseButton.setText(AppStrings.restorePurchaseLabel);
        // The typeface is applied only when the host activity is present; the click listener below
        // still receives the activity reference either way.
        if(activity != null)  restorePurchaseButton.setTypeface(activity.regularTypeface);
        restorePurchaseButton.setOnClickListener(new FragmentClickListener(SettingsFragment.this, activity));

        // Facebook like button, hidden when the Facebook app is not installed
        final ImageButton facebookLikeUsButton = footerView.findViewById(Ids.footerCloseButtonId);
        facebookLikeUsButton.setOnClickListener(new ActivityClickListener(activity));

        // Header and footer are both added before setAdapter, an order that older platform
        // versions required for ListView.
        listView.addFooterView(footerView);

        // prefs and prefsEditor use the same preferences file of the activity.
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        prefsEditor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();

        try{
            // Only the lookup matters: a NameNotFoundException means the package is not installed,
            // and the catch hides the like button; otherwise it stays visible.
            getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            facebookLikeUsButton.setVisibility(View.GONE);
        }

        // The adapter is an inner class, so its rows read this fragment's prefs, slidingMenu,
        // titleView and closeButton fields directly.
        adapter = new SettingsAdapter();
        listView.setAdapter(adapter);

        FrameLayout menuContainer = view.findViewById(Ids.menuContainerId);

        slidingMenu = new SlidingMenuView(getActivity());
        slidingMenu.setMode(1);
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setBehindOffsetRes(Dimens.menuOffset);
        slidingMenu.shadowDrawable = Drawables.menuShadow;
        slidingMenu.setFadeDegree(0.35f);
        // The menu is attached into menuContainer from this layout; setMenuContent then loads the
        // initial page with -1, and row clicks later swap in other page numbers.
        slidingMenu.attachToFragment(SettingsFragment.this, 1, menuContainer, false);
        slidingMenu.setMenuContent(Layouts.settingsMenu, -1, SettingsFragment.this);

        // Both listeners receive this fragment, so their callbacks are bound to this instance.
        slidingMenu.setOnClosedListener(new FragmentCallbackListener(SettingsFragment.this));
        slidingMenu.setOnContentClickListener(new BooleanCallbackListener(SettingsFragment.this));

        closeButton = view.findViewById(Ids.closeButtonId);
        // Starts in close mode; showPendingMenu switches the tag to 2 and handleCloseClick
        // switches it back to 1.
        closeButton.setTag(1);
        closeButton.setOnClickListener(new FragmentDismissListener(SettingsFragment.this, activity));

        //Install inset listeners so bars don't overlap
        if (closeButton != null) AppHelper.installTopInsetsListener(closeButton);
        // The optional view may be absent from the layout, hence the null check before installing
        // the inset listener.
        View headerView = view.findViewById(Ids.optionalViewId);
        if (headerView != null) AppHelper.installTopInsetsListener(headerView);

        return view;
    }

    /**
     * Static entry points for the listener classes and runnables.
     */
    public static void onRestoreClick(SettingsFragment fragment, HomeActivity activity, View view) {
        fragment.handleRestore(activity, view);
    }

    public static void onCloseClick(SettingsFragment fragment, HomeActivity activity, View view) {
        fragment.handleCloseClick(activity, view);
    }

    /**
     * selected is passed on as refreshViews' shouldNotify flag, so true also toggles the sliding
     * menu before the labels refresh.
     */
    public static void onBooleanResult(SettingsFragment fragment, boolean selected) {
        fragment.refreshViews(selected);
    }

    public static void handleSwitchChange(SettingsFragment fragment, MySwitch rowSwitch, String key, boolean defaultValue) {
        fragment.setSwitchFromPrefs(rowSwitch, key, defaultValue);
    }

    /**
     * Chooses by the close button's tag: 1 logs the event and hides settings through the home
     * fragment; any other value restores the settings title and close icon, resets the tag to 1
     * and toggles the menu shut. Any exception, including a null tag failing to unbox to Integer,
     * is printed and swallowed.
     */
    private void handleCloseClick(HomeActivity activity, View view) {
        try{
            if ((Integer)view.getTag() == 1) {
                AppHelper.logAnalyticsEvent(activity, "settings_close_btn_click");
                activity.homeFragment.hideSettings();
            }
            else {
                titleView.setText(AppStrings.settingsLabel);
                closeButton.setImageResource(Drawables.closeIcon);
                closeButton.setTag(1);
                slidingMenu.toggle();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Serves a fixed list of eight rows whose content depends only on position; getItem and
     * getItemId carry no data, so each getView call rebuilds its row from preferences.
     */
    class SettingsAdapter extends BaseAdapter {

        private SettingsAdapter() {
        }

        /**
         * Static entry points for the row listeners and the deferred refresh.
         */
        public static void onAwakenClick(SettingsAdapter adapter, HomeActivity activity, View view) {
            adapter.onAwakenMenuClick(activity, view);
        }

        public static void onInductionClick(SettingsAdapter adapter, HomeActivity activity, View view) {
            adapter.onInstructionsMenuClick(activity, view);
        }

        public static void onBackgroundMusicClick(SettingsAdapter adapter, HomeActivity activity, View view) {
            adapter.onBgMusicMenuClick(activity, view);
        }

        public static void onDelayEndingClick(SettingsAdapter adapter, HomeActivity activity, View view) {
            adapter.onDelayEndingMenuClick(activity, view);
        }

        public static void onPlayCountClick(SettingsAdapter adapter, HomeActivity activity, View view) {
            adapter.onPlayCountMenuClick(activity, view);
        }

        public static void onSwitchChanged(SettingsAdapter adapter, int position, HomeActivity activity, MySwitch rowSwitch, boolean isChecked) {
            adapter.onSwitchAttempt(position, activity, rowSwitch, isChecked);
        }

        public static void runDeferredRefresh(SettingsAdapter adapter) {
            adapter.showPendingMenu();
        }

        @Override
        public int getCount() {
            // Positions 0 to 7 each get their own branch in getView; changing this count needs a
            // matching branch there.
            return 8;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is a recycled row when not null, so every child view below is reset
            // before the position-specific branch fills it.
            View layout = convertView;

            if (layout == null) {
                LayoutInflater inflater = (LayoutInflater)((SettingsFragment.this).getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = inflater.inflate(Layouts.settingsRow, null);
            }
            // A recycled row may come from a hidden one: its size and visibility are restored.
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            layout.setVisibility(View.VISIBLE);

            RelativeLayout rowContainer = layout.findViewById(Ids.rowContainerId);
            // Cleared so a recycled row from a clickable position does not keep the old click
            // handler; only positions 1, 2, 4, 5 and 6 set a new one.
            rowContainer.setOnClickListener(null);
            TextView rowTitle = layout.findViewById(Ids.rowTitleId);
            // Requires an attached fragment: a null activity would throw at the first typeface
            // call.
            final HomeActivity activity = (HomeActivity)getActivity();
            rowTitle.setTypeface(activity.mediumTypeface); // Uses medium ttf

            TextView rowSubTitle = layout.findViewById(Ids.rowSubtitleId);
            // The subtitle defaults to hidden; only positions 3 and 7 show it.
            rowSubTitle.setVisibility(View.GONE);
            rowSubTitle.setTypeface(activity.lightTypeface); // Uses light ttf

            TextView rowLink = layout.findViewById(Ids.rowLinkId);
            // OR-ing the flag keeps the existing paint flags and adds underlining.
            rowLink.setPaintFlags(rowLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            rowLink.setVisibility(View.GONE);
            rowLink.setOnClickListener(null);
            // Each non-breaking-space entity becomes a plain space, so "Learn&nbsp;more" becomes
            // "Learn more".
            String html = AppStrings.learnMoreLabel.replace("&nbsp;", " ");
            rowLink.setText(html);

            TextView rowValue = layout.findViewById(Ids.rowValueId);
            // INVISIBLE rather than GONE keeps the value's space in the row; switch rows leave it
            // this way.
            rowValue.setVisibility(View.INVISIBLE);
            rowValue.setTypeface(activity.mediumTypeface); // Uses medium ttf

            ImageView rowIcon = layout.findViewById(Ids.rowIconId);
            rowIcon.setVisibility(View.INVISIBLE);

            MySwitch rowSwitch = layout.findViewById(Ids.rowSwitchId);
            rowSwitch.setSwitchTypeface(activity.mediumTypeface);
            rowSwitch.setVisibility(View.VISIBLE);
            rowSwitch.setTextOn(AppStrings.offLabel.toUpperCase());
            rowSwitch.setTextOff(AppStrings.onLabel.toUpperCase());

            // Position 0: the switch reflects the stored instructions flag, which counts as on
            // when never saved.
            if(position == 0){
                //Audio Instructions
                rowTitle.setText(AppStrings.audioInstructionsLabel);
                rowSwitch.setChecked(prefs.getBoolean(PrefKeys.instructionsOnKey, true));
            }

            if (position == 3) {
                //Hypnotic Boosters
                rowTitle.setText(AppStrings.hypnoticBoosterTitle);
                // The booster flag also counts as on when never saved.
                rowSwitch.setChecked(prefs.getBoolean(PrefKeys.hypnoticEnabledKey, true));
                rowSubTitle.setVisibility(View.VISIBLE);
                rowSubTitle.setText(AppStrings.brainwaveFeatureDescription);
            }
            if (position == 4) {
                //Awaken at end
                rowTitle.setText(AppStrings.awakenAtEndLabel);
                rowSwitch.setVisibility(View.INVISIBLE);

                rowValue.setVisibility(View.VISIBLE);
                // The tag lets updateAwakenLabel and refreshViews find this TextView later through
                // findViewWithTag.
                rowValue.setTag("TAG_TEXT_AWAKEN");
                updateAwakenLabel(layout);

                rowIcon.setVisibility(View.VISIBLE);
                if(prefs.getBoolean(PrefKeys.awakenOnKey, true)) rowValue.setText(AppStrings.onLabel.toUpperCase());
                else rowValue.setText(AppStrings.offLabel.toUpperCase());

                rowContainer.setOnClickListener(new ShareClickListener(SettingsAdapter.this, activity));
            }
            if (position == 1) {
                rowTitle.setText(AppStrings.inductionLabel);
                rowSwitch.setVisibility(View.INVISIBLE);
                rowValue.setVisibility(View.VISIBLE);
                // Shows the stored induction title, falling back to tensionReleaseTitle when
                // unset, then sets it again in upper case.
                rowValue.setText(getActivity().getPreferences(Context.MODE_PRIVATE).getString(PrefKeys.inductionMusicKey, AppStrings.tensionReleaseTitle));
                rowValue.setText(rowValue.getText().toString().toUpperCase());
                rowIcon.setVisibility(View.VISIBLE);
                rowContainer.setOnClickListener(new ShareFacebookListener(SettingsAdapter.this, activity));

                // Collapse the row when there are no options to choose from
                if(AppStrings.oneValue == 0){
                    layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                    layout.setVisibility(View.GONE);
                }
            }
            if (position == 2) {
                rowTitle.setText(AppStrings.backgroundLabel);
                rowSwitch.setVisibility(View.INVISIBLE);
                // Tagging must come before updateBackgroundLabel, which finds the TextView by this
                // tag, does nothing without it, and is also what makes the value visible.
                rowValue.setTag("TAG_TEXT_BACKGROUND");
                updateBackgroundLabel(layout);

                rowIcon.setVisibility(View.VISIBLE);
                rowContainer.setOnClickListener(new BackgroundMusicClickListener(SettingsAdapter.this, activity));
            }
            if (position == 5) {
                rowTitle.setText(AppStrings.delayEndingLabel);
                rowSwitch.setVisibility(View.INVISIBLE);
                rowValue.setTag("TAG_TEXT_DELAY_ENDING");
                // Same tag-then-update order as position 2; the label comes from the delay name
                // and picker index stored in preferences.
                updateDelayEndingLabel(layout);
                rowIcon.setVisibility(View.VISIBLE);
                rowContainer.setOnClickListener(new DelayEndingClickListener(SettingsAdapter.this, activity));
            }
            if (position == 6) {
                rowTitle.setText(AppStrings.playCountLabel);
                rowSwitch.setVisibility(View.INVISIBLE);
                rowValue.setTag("TAG_TEXT_PLAY_COUNT");
                updatePlayCountLabel(layout);
                rowIcon.setVisibility(View.VISIBLE);
                rowContainer.setOnClickListener(new PlayCountClickListener(SettingsAdapter.this, activity));
            }
            if (position == 7) {
                Log.d("CVB_LOG:","Position 7");
                //Share prompt
                rowTitle.setText(AppStrings.sharingPromptLabel);
                rowSwitch.setChecked(prefs.getBoolean(PrefKeys.shareStripEnabledKey, true));
                rowSubTitle.setVisibility(View.VISIBLE);
                rowSubTitle.setText(AppStrings.sharingPromptHint);

                // The share row stays collapsed unless toShowShareSwitchKey has been stored as
                // true; with no saved value it is hidden.
                if(!prefs.getBoolean(PrefKeys.toShowShareSwitchKey, false)){
                    layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                    layout.setVisibility(View.GONE);
                }
            }

            // Runs after every setChecked above; the plain checked-change listener is removed, and
            // an attempt listener bound to this row's position replaces any left from a recycled
            // binding.
            rowSwitch.setOnCheckedChangeListener(null);
            rowSwitch.setOnChangeAttemptListener(new HomeEntrySwitchListener(SettingsAdapter.this, position, activity, rowSwitch));

            return layout;
        }

        /**
         * Each menu row handler follows the same steps: log the click, load the sliding menu with
         * its own page number, store the title to show, and schedule the delayed refresh that
         * opens the menu.
         */
        private void onBgMusicMenuClick(HomeActivity activity, View view) {
            AppHelper.logAnalyticsEvent(activity, "settings_bg_music_menu_click");
            slidingMenu.setMenuContent(Layouts.settingsMenu, 10, SettingsFragment.this);
            pendingTitle = AppStrings.backgroundLabel;
            scheduleNotify();
        }

        private void onDelayEndingMenuClick(HomeActivity activity, View view) {
            AppHelper.logAnalyticsEvent(activity, "settings_delay_ending_menu_click");
            slidingMenu.setMenuContent(Layouts.settingsMenu, 11, SettingsFragment.this);
            pendingTitle = AppStrings.delayEndingLabel;
            scheduleNotify();
        }

        private void onInstructionsMenuClick(HomeActivity activity, View view) {
            AppHelper.logAnalyticsEvent(activity, "settings_instructions_menu_click");
            slidingMenu.setMenuContent(Layouts.settingsMenu, 12, SettingsFragment.this);
            pendingTitle = AppStrings.inductionLabel;
            scheduleNotify();
        }

        private void onAwakenMenuClick(HomeActivity activity, View view) {
            AppHelper.logAnalyticsEvent(activity, "settings_awaken_menu_click");
            slidingMenu.setMenuContent(Layouts.settingsMenu, 14, SettingsFragment.this);
            pendingTitle = AppStrings.awakenAtEndLabel;
            scheduleNotify();
        }

        private void onPlayCountMenuClick(HomeActivity activity, View view) {
            AppHelper.logAnalyticsEvent(activity, "settings_play_count_menu_click");
            slidingMenu.setMenuContent(Layouts.settingsMenu, 13, SettingsFragment.this);
            pendingTitle = AppStrings.playCountLabel;
            scheduleNotify();
        }

        /**
         * Applies a switch change by row. Position 0 (audio instructions): without a purchase the
         * switch is reset after a delay and the unlock popup opens; during an active session a
         * confirmation dialog is shown and the change waits for onPopupChoice; otherwise the value
         * is stored and audio settings reapplied. Position 3 (boosters) needs a purchase, then
         * stores the value and either stops the brainwave player or loads and possibly plays it.
         * Position 7 only stores its value; other positions change nothing.
         */
        private void onSwitchAttempt(int position, HomeActivity activity, MySwitch rowSwitch, boolean isChecked) {
            Log.d("CVB_LOG:", "ChangeAttempted");
            AppStrings.logWarning(" checked change " + isChecked);
            HomeActivity h = (HomeActivity) getActivity();
            // A detached fragment has no activity, so the attempt is dropped.
            if (h == null) return;
            PlayerController playerController = h.playerController;
            boolean purchased = prefs.getBoolean(PrefKeys.purchasedProKey, false);
            if(position == 0) {
                if(!purchased) {
                    AppHelper.logAnalyticsEvent(activity, "settings_inst_opened_unlock_popup");
                    postDelayedSwitch(rowSwitch, PrefKeys.instructionsOnKey, true);
                    // False records that a later purchase should not switch the booster on, unlike
                    // the position 3 path.
                    purchasePending = false;
                    showPurchasePopup();
                }
                else if (playerController.isSessionActive()){
                    // The tag "100" keeps a second dialog from opening while one is already shown.
                    if(getParentFragmentManager().findFragmentByTag("100") == null){
                        new ConfirmDialog(SettingsFragment.this,AppStrings.changeAudioInstructionsWarning, PrefKeys.instructionsRequestCode, false).show(getParentFragmentManager(), "100");
                        // The switch is reset because the stored value only changes if the user
                        // confirms, through onPopupChoice.
                        postDelayedSwitch(rowSwitch, PrefKeys.instructionsOnKey, true);
                    }
                }
                else{
                    prefsEditor.putBoolean(PrefKeys.instructionsOnKey, isChecked);
                    prefsEditor.apply();
                    playerController.applyAudioSettings();
                }
            }
            else if (position == 3) {
                if(!purchased) {
                    AppHelper.logAnalyticsEvent(activity, "settings_booster_opened_unlock_popup");
                    postDelayedSwitch(rowSwitch, PrefKeys.hypnoticEnabledKey, true);
                    purchasePending = true;
                    showPurchasePopup();
                }
                else{
                    prefsEditor.putBoolean(PrefKeys.hypnoticEnabledKey, isChecked);
                    prefsEditor.apply();
                    playerController.updateBrainwaveState();
                    if(!isChecked) {
                        // The brainwave player may not exist yet, hence the null check before
                        // stopping it.
                        if(getServicePlayer().getBrainwavePlayer() != null) {
                            getServicePlayer().getBrainwavePlayer().stop();
                        }
                    }
                    else{
                        playerController.loadBrainwave();
                        // Plays only when loading succeeded, a session is active and the voice or
                        // music player is already playing, so turning it on while idle only loads
                        // the track.
                        if (playerController.isBrainwaveLoaded() && playerController.isSessionActive()) {
                            if (getServicePlayer().getVoicePlayer().isPlaying() || getServicePlayer().getMusicPlayer().isPlaying()){
                                playerController.playBrainwave();
                            }
                        }
                    }
                }
            }
            else if (position == 7) {
                prefsEditor.putBoolean(PrefKeys.shareStripEnabledKey, isChecked);
                prefsEditor.apply();
            }

            prefsEditor.apply();
        }

        /**
         * Posted on the main looper, so showPendingMenu runs on the UI thread 300 ms after the
         * click.
         */
        public void scheduleNotify(){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new HomeEntryRunnable(SettingsAdapter.this), 300);
        }

        // Shows the chosen menu page under its title and turns the close button into a back button
        private void showPendingMenu() {
            titleView.setText(pendingTitle);
            closeButton.setImageResource(Drawables.backIcon);
            // Tag 2 makes the next close click return to the list instead of hiding settings.
            closeButton.setTag(2);
            slidingMenu.toggle();
        }

        /**
         * Called with a single row or with the whole list view; findViewWithTag searches the
         * subtree, so when the awaken row is not currently bound the lookup returns null and
         * nothing changes.
         */
        public void updateAwakenLabel(View layout) {
            TextView rowValue = layout.findViewWithTag("TAG_TEXT_AWAKEN");
            if(rowValue != null) {
                if(prefs.getBoolean(PrefKeys.awakenOnKey, true)) rowValue.setText(AppStrings.onLabel.toUpperCase());
                else rowValue.setText(AppStrings.offLabel.toUpperCase());
                rowValue.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the stored background music title, or pureEmbraceTitle when unset, in upper case.
         */
        public void updateBackgroundLabel(View layout) {
            TextView rowValue = layout.findViewWithTag("TAG_TEXT_BACKGROUND");
            if(rowValue != null){
                rowValue.setVisibility(View.VISIBLE);
                rowValue.setText(getActivity().getPreferences(Context.MODE_PRIVATE).getString(PrefKeys.backgroundMusicKey, AppStrings.pureEmbraceTitle));
                rowValue.setText(rowValue.getText().toString().toUpperCase());
            }
        }

        /**
         * When the stored delay name equals hoursPlaceholder, the label comes from the stored
         * picker index through AppHelper.getOptionLabel, using index 0 when unset; any other name,
         * or noneLabel when unset, is shown as it is. Either result is then upper-cased.
         */
        public void updateDelayEndingLabel(View layout) {
            TextView rowValue = layout.findViewWithTag("TAG_TEXT_DELAY_ENDING");
            if(rowValue != null) {
                rowValue.setVisibility(View.VISIBLE);
                if(getActivity().getPreferences(Context.MODE_PRIVATE).getString(PrefKeys.backgroundDelayNameKey, AppStrings.noneLabel).equals(AppStrings.hoursPlaceholder)) {
                    rowValue.setText(AppHelper.getOptionLabel(prefs.getInt(PrefKeys.backgroundDelayPickerKey, 0)));
                }
                else{
                    rowValue.setText(getActivity().getPreferences(Context.MODE_PRIVATE).getString(PrefKeys.backgroundDelayNameKey, AppStrings.noneLabel));
                }
                rowValue.setText(rowValue.getText().toString().toUpperCase());
            }
        }

        /**
         * Maps the stored loop count, 1 when unset: -1 shows the loop label, 1 to 3 show their
         * picker strings, and any other value shows its digits, so 5 shows "5".
         */
        public void updatePlayCountLabel(View layout) {
            TextView rowValue = layout.findViewWithTag("TAG_TEXT_PLAY_COUNT");
            if (rowValue != null) {
                rowValue.setVisibility(View.VISIBLE);
                int loopCount = getActivity().getPreferences(Context.MODE_PRIVATE).getInt(PrefKeys.voiceLoopKey, 1);
                if(loopCount == -1) rowValue.setText(AppStrings.loopLabel.toUpperCase());
                else if(loopCount == 1) rowValue.setText(AppStrings.pickerValueOne.toUpperCase());
                else if(loopCount == 2) rowValue.setText(AppStrings.pickerValueTwo.toUpperCase());
                else if(loopCount == 3) rowValue.setText(AppStrings.pickerValueThree.toUpperCase());
                else rowValue.setText(String.valueOf(loopCount));
            }
        }

    }

    /**
     * Casts the host without a null check, so it must only run while the fragment is attached.
     */
    private void showPurchasePopup(){
        ((HomeActivity) getActivity()).showUnlockPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the player from the host activity on each call instead of caching it.
     */
    public ServicePlayer getServicePlayer(){
        return ((HomeActivity) getActivity()).getServicePlayer();
    }

    /**
     * Re-reads preferences and installs a fresh adapter, so every visible row is rebuilt from
     * stored values; failures such as a detached activity are printed and ignored.
     */
    public void reloadData() {
        Log.d("CVB_LOG:", "ReloadData()");
        try{
            prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            prefsEditor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
            adapter = new SettingsAdapter();
            listView.setAdapter(adapter);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the rows with the current adapter and the preferences handle it already holds.
     */
    public void notifyAdapterDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles a dialog choice by request code: instructions flips the stored flag, with an unset
     * value counted as true, so it becomes false; awaken flips its flag, resets the loop count to
     * 1 and clears awakenHandled. Afterwards, for any request code, the edits are applied, audio
     * settings are pushed to the player, the rows rebind and the menu page is refilled.
     */
    @Override
    public void onPopupChoice(boolean choice, int requestCode) {
        HomeActivity activity = (HomeActivity)getActivity();
        PlayerController ph = activity.playerController;
        if(requestCode == PrefKeys.instructionsRequestCode) prefsEditor.putBoolean(PrefKeys.instructionsOnKey, !prefs.getBoolean(PrefKeys.instructionsOnKey, true));
        else if(requestCode == PrefKeys.awakenRequestCode) {
            prefsEditor.putBoolean(PrefKeys.awakenOnKey, !prefs.getBoolean(PrefKeys.awakenOnKey, true));
            prefsEditor.putInt(PrefKeys.voiceLoopKey, 1);
            ph.awakenHandled = false;
        }
        prefsEditor.apply();
        ph.applyAudioSettings();
        adapter.notifyDataSetChanged();
        slidingMenu.fillPage();
    }

    @Override
    public void onPopupDismissed(boolean b, int requestCode) {
    }

    /**
     * After a purchase, turns the booster on only if the purchase began from the booster switch,
     * and plays it when it is loaded, a session is active and the voice player is playing. The
     * flag is cleared either way and the rows are rebuilt.
     */
    public void onUserPurchased() {
        if(purchasePending) {
            prefsEditor.putBoolean(PrefKeys.hypnoticEnabledKey, true);
            prefsEditor.apply();
            if (getActivity() != null) {
                PlayerController ph = ((HomeActivity) getActivity()).playerController;
                ph.loadBrainwave();
                if (ph.isBrainwaveLoaded() && ph.isSessionActive()){
                    if (getServicePlayer().getVoicePlayer().isPlaying()){
                        ph.playBrainwave();
                    }
                }
            }
        }
        purchasePending = false;
        Log.d("CVB_LOG:", "userPurchased()");
        reloadData();
    }

    /**
     * If already purchased, only a toast is shown; otherwise a showRestoreToast flag is stored
     * before asking the activity to restore purchases.
     */
    private void handleRestore(HomeActivity activity, View view) {
        AppHelper.logAnalyticsEvent(activity, "settings_restore_btn_click");

        boolean purchased = prefs.getBoolean(PrefKeys.purchasedProKey, false);
        if(purchased) {
            Toast.makeText(getActivity(), AppStrings.advancedFeaturesMessage, Toast.LENGTH_SHORT).show();
        }
        else {
            prefsEditor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
            prefsEditor.putBoolean("showRestoreToast", true);
            prefsEditor.apply();
            ((HomeActivity)getActivity()).restorePurchases();
        }
    }

    /**
     * Refreshes the four value labels across the whole list; each update finds its row by tag and
     * skips rows not currently shown. A true shouldNotify also toggles the sliding menu first.
     */
    private void refreshViews(boolean shouldNotify){
        if(shouldNotify) slidingMenu.toggle();
        adapter.updateBackgroundLabel(listView);
        adapter.updateDelayEndingLabel(listView);
        adapter.updatePlayCountLabel(listView);
        adapter.updateAwakenLabel(listView);
    }

    public static void onFacebookLikeClick(HomeActivity activity, View view) {
        AppHelper.logAnalyticsEvent(activity, "settings_fb_like_click");
        activity.openFacebookPage();
    }

    /**
     * Sets the switch straight from storage, using defaultValue when the key was never written.
     */
    private void setSwitchFromPrefs(MySwitch rowSwitch, String key, boolean defaultValue) {
        rowSwitch.setChecked(prefs.getBoolean(key, defaultValue));
    }

    // Resets the switch from the stored preference after a short delay
    private void postDelayedSwitch(final MySwitch rowSwitch,final String purchasePendingKey, final boolean newSwitchValue) {
        // A main-looper handler, so the runnable updates the switch on the UI thread 400 ms later.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new SwitchUpdateRunnable(SettingsFragment.this, rowSwitch, purchasePendingKey, newSwitchValue), 400);
    }
}
