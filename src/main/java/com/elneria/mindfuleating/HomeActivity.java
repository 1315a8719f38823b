/*
 * Adds the three tab fragments at once and switches tabs by hiding and showing them, so each keeps
 * its view. Player work starts only once ServicePlayer binds: the connection builds the
 * PlayerController and hands it to the service and the home view. Until then playerController is
 * null, which is why the static handlers check it. The static methods are the targets of the
 * listener and runnable classes. Purchase results arrive through the static
 * BillingManager.resultListener and end in refreshHome.
 */
package com.elneria.mindfuleating;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.insets.AppHelper;
import callback.Result;
import preferences.PrefsHelper;

/**
 * The launcher: the home screen with the player, Instructions and More tabs. It binds
 * ServicePlayer and hands it the PlayerController.
 */
public class HomeActivity extends FragmentActivity {
    public HomeFragment homeFragment;
    public PlayerController playerController;
    public Typeface regularTypeface;
    public Typeface mediumTypeface;
    public Typeface lightTypeface;
    public Typeface titleTypeface;
    private InstructionsFragment instructionsFragment;
    private MoreFragment moreFragment;
    private Fragment shownTab;
    private ServicePlayer servicePlayer;
    /**
     * Main-thread handler; posting defers work until the current call has returned, such as the
     * first player refresh after binding.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            servicePlayer = ((ServicePlayer.PlayerBinder) binder).getService();
            // A new controller on every connection, shared by the service and the home views.
            playerController = new PlayerController(HomeActivity.this, servicePlayer);
            servicePlayer.setController(playerController);
            // The views are bound here only if the home fragment already has its view.
            if (homeFragment.getView() != null) playerController.bindViews(homeFragment.getView());
            handler.post(new PlayerRefreshRunnable(playerController));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            servicePlayer = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AppHelper.makeStatusBarTransparent(this);
        // One font serves both regular and light; medium and title are a synthetic bold of it.
        Typeface font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-Lt.otf");
        regularTypeface = font;
        lightTypeface = font;
        mediumTypeface = Typeface.create(font, Typeface.BOLD);
        titleTypeface = mediumTypeface;

        homeFragment = new HomeFragment();
        instructionsFragment = new InstructionsFragment();
        moreFragment = new MoreFragment();
        // commitNow attaches all three fragments synchronously, so shownTab and the later view
        // lookups find them in place.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.home_container, homeFragment)
                .add(R.id.home_container, instructionsFragment).hide(instructionsFragment)
                .add(R.id.home_container, moreFragment).hide(moreFragment)
                .commitNow();
        shownTab = homeFragment;
        for (int id : new int[]{R.id.tab_player, R.id.tab_instructions, R.id.tab_more}) {
            // One listener class serves all three tabs; handleHomeClick tells them apart by view
            // id.
            findViewById(id).setOnClickListener(new HomeOnClickListener(this));
        }
        // The field is static, so only one activity receives billing results at a time.
        BillingManager.resultListener = new HomeSwipeListener(this);
        bindService(new Intent(this, ServicePlayer.class), connection, BIND_AUTO_CREATE);
        handler.post(new HomeInitRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // A newer HomeActivity may already have replaced the listener; clearing it regardless
        // would drop that one.
        if (BillingManager.resultListener instanceof HomeSwipeListener
                && ((HomeSwipeListener) BillingManager.resultListener).homeActivity == this) {
            BillingManager.resultListener = null;
        }
        unbindService(connection);
        super.onDestroy();
    }

    // Static entry points for the listener classes and runnables.

    public static void handleHomeClick(HomeActivity activity, View view) {
        int id = view.getId();
        // Any id other than the instructions or more tab shows the home tab.
        activity.showTab(id == R.id.tab_instructions ? activity.instructionsFragment
                : id == R.id.tab_more ? activity.moreFragment : activity.homeFragment);
    }

    /** A tap on the artwork plays or pauses, like the play button. */
    public static void onPlayClick(HomeActivity activity, View view) {
        if (activity.playerController != null) PlayerController.onPlayToggleClick(activity.playerController, view);
    }

    public static void onRewindClick(HomeActivity activity, View view) {
        AppHelper.logAnalyticsEvent(activity, "home_rewind_btn_click");
        // Ignored until the service has bound; the reset is posted rather than run inside the
        // click.
        if (activity.playerController != null) activity.handler.post(new PlayerResetRunnable(activity.playerController));
    }

    public static void onVolumeClick(HomeActivity activity, View view) {
        if (activity.playerController != null) activity.playerController.showVolumeControls(true);
    }

    public static void handleRateClick(HomeActivity activity, View view) {
        activity.openRatingPage();
    }

    public static void handleUnlockClick(HomeActivity activity, View view) {
        activity.openUnlockScreen();
    }

    /** A purchase or restore granted the features: the screens that depend on it follow. */
    public static void handleResult(HomeActivity activity, Result result) {
        // A result with purchased false changes nothing.
        if (!result.purchased) return;
        SettingsFragment settings = activity.homeFragment.getSettingsFragment();
        // getSettingsFragment can return null, and then only the home refresh runs.
        if (settings != null) settings.onUserPurchased();
        activity.handler.post(new HomeRefreshRunnable(activity));
    }

    public static void updateHome(HomeActivity activity) {
        if (activity.playerController != null) activity.playerController.showState();
    }

    /** Shows the buttons that depend on the purchase as it now stands. */
    public static void refreshHome(HomeActivity activity) {
        // Defaults to false, so the unlock button shows until the purchase flag is stored.
        boolean purchased = PrefsHelper.get(activity).getBoolean(PrefKeys.purchasedProKey, false);
        View home = activity.homeFragment.getView();
        if (home != null) home.findViewById(R.id.home_unlock).setVisibility(purchased ? View.GONE : View.VISIBLE);
        if (activity.instructionsFragment.getView() != null) activity.instructionsFragment.setupButtons(activity.instructionsFragment.getView());
        if (activity.moreFragment.getView() != null) activity.moreFragment.setupButtons(activity.moreFragment.getView());
    }

    public static void initializeHome(HomeActivity activity) {
        AppHelper.installBottomInsetsListener(activity.findViewById(R.id.home_tabs));
        refreshHome(activity);
    }

    private void showTab(Fragment tab) {
        if (tab == shownTab) return;
        // Leaving More clears its user-visible hint before the fragment is hidden.
        if (shownTab == moreFragment) moreFragment.setUserVisibleHint(false);
        getSupportFragmentManager().beginTransaction().hide(shownTab).show(tab).commitNow();
        shownTab = tab;
    }

    // Calls the screens make.

    public ServicePlayer getServicePlayer() {
        return servicePlayer;
    }

    public void showUnlockPopup() {
        openUnlockScreen();
    }

    public void openUnlockScreen() {
        // The static discount flag is cleared before launch, so this route never opens with it
        // set.
        UnlockActivity.isDiscount = false;
        startActivity(new Intent(this, UnlockActivity.class));
    }

    public void restorePurchases() {
        // A new BillingManager each time; its restore opens its own connection.
        new BillingManager(this).restore();
    }

    public void openFacebookPage() {
        ShareActivity.openFacebookPage(this);
    }

    public void openRatingPage() {
        startActivity(new Intent(this, RateActivity.class));
    }

    public void shareApp() {
        startActivity(new Intent(this, ShareActivity.class));
    }
}
