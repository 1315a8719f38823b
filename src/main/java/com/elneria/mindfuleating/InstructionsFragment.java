/*
 * Builds the Instructions tab: it inflates the layout, styles the title, loads a bundled HTML page
 * into a web view, and wires up a rate/lock button and a share button. Each button gets a small
 * listener object that calls back into a static handle method. That method forwards to a private
 * handler, which logs an analytics event and asks HomeActivity to open the rating page, open the
 * unlock screen or share the app. The fragment must be attached to a HomeActivity, because its
 * activity is cast to that type.
 */
package com.elneria.mindfuleating;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.insets.AppHelper;
import androidx.fragment.app.Fragment;

public class InstructionsFragment extends Fragment {

	/**
	 * Static entry point that InstructionsRateListener uses to reach the private handler.
	 */
	public static void handleRateOrLockClick(final InstructionsFragment instructionsFragment, boolean rateMode, final HomeActivity homeActivity, View view) {
		instructionsFragment.onRateOrLock(rateMode, homeActivity, view);
	}
	/**
	 * Static entry point that InstructionsShareListener uses to reach the private share handler.
	 */
	public static void handleShareClick(final InstructionsFragment instructionsFragment, final HomeActivity homeActivity, View view) {
		instructionsFragment.onShare(homeActivity, view);
	}

	/**
	 * Reads the purchase flag and the session counters from the activity's private preferences
	 * each time a view is created, so the button reflects them as of that moment only.
	 */
	public void setupButtons(View rootView) {
		final HomeActivity homeActivity = (HomeActivity)getActivity();
		SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
		boolean purchased = sharedPref.getBoolean(PrefKeys.purchasedProKey, false);
		ImageButton rateButton = rootView.findViewById(Ids.lockButtonId);
		if (purchased) {
			// Example: a threshold of 3 with 5 sessions counted shows the lock icon, while a
			// threshold of 0, or a threshold of 3 with 2 sessions counted, hides the button.
			int session = sharedPref.getInt(PrefKeys.showSharingStarAfterKey, 0);
			if (session > 0 && session <= sharedPref.getInt(PrefKeys.sessionCountKey, 0)) {
				rateButton.setImageResource(Drawables.lockIcon);
				rateButton.setVisibility(View.VISIBLE);
			} else
				rateButton.setVisibility(View.GONE);
		}
		// The purchased flag is fixed here: a click opens the rating page if it was true and the
		// unlock screen if it was false, even if the preference changes later.
		rateButton.setOnClickListener(new InstructionsRateListener(this, purchased, homeActivity));
		ImageButton shareButton = rootView.findViewById(Ids.shareButtonId);
		shareButton.setOnClickListener(new InstructionsShareListener(this, homeActivity));
		// A hidden rate button gets no insets listener; the share button always gets one.
		if (rateButton.getVisibility() == View.VISIBLE)
			AppHelper.installTopInsetsListener(rateButton);
		AppHelper.installTopInsetsListener(shareButton);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(Layouts.instructionsLayoutId, container, false);
		TextView instructionsTrayTitle = rootView.findViewById(Ids.instructionsTitleId);
		instructionsTrayTitle.setTypeface(((HomeActivity)getActivity()).titleTypeface);
		instructionsTrayTitle.setText(AppStrings.instructionsLabel);
		try {
			WebView webView = rootView.findViewById(Ids.instructionsWebViewId);
			webView.setBackgroundColor(0); // for transparent background
			// Load a different page on large screens:
			Configuration config = getActivity().getResources().getConfiguration();
			// The masked size class is compared in order, so large and extra-large screens get the
			// tablet page and normal or smaller screens get the phone page.
			boolean isTabletDevice = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
			if (isTabletDevice)
				webView.loadUrl("file:///android_asset/hypnoticInstruction-ipad.html");
			else
				webView.loadUrl("file:///android_asset/hypnoticInstruction.html");
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setupButtons(rootView);
		View view = rootView.findViewById(Ids.optionalViewId);
		if (view != null)
			AppHelper.installTopInsetsListener(view);
		return rootView;
	}
	/**
	 * rateMode is the purchased flag captured in setupButtons, not a fresh preference read; each
	 * branch logs its own event before handing off to HomeActivity.
	 */
	private void onRateOrLock(boolean rateMode, final HomeActivity homeActivity, View view) {
		if (rateMode) {
			// Go to rating page:
			AppHelper.logAnalyticsEvent(getActivity(), "instructions_rate_btn_click");
			homeActivity.openRatingPage();
		} else {
			// Start "unlocker" activity:
			AppHelper.logAnalyticsEvent(getActivity(), "instructions_lock_btn_click");
			homeActivity.openUnlockScreen();
		}
	}
	/**
	 * Logs the Instructions share event, then leaves the sharing to HomeActivity.shareApp.
	 */
	private void onShare(final HomeActivity homeActivity, View view) {
		AppHelper.logAnalyticsEvent(getActivity(), "instructions_share_btn_click");
		homeActivity.shareApp();
	}
}
