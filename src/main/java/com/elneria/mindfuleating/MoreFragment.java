/*
 * Builds the More tab: a web view with JavaScript enabled, plus rate/unlock and share buttons. The
 * web view shows a remote page when the network is up and a bundled English page otherwise.
 * getHomeUrl picks which remote page to show from a stored value. Links tapped inside the page
 * open in external apps instead of loading in place. Button clicks go through listener objects to
 * the static handle methods, then to private handlers that log an event and call HomeActivity.
 */
package com.elneria.mindfuleating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import app.insets.AppHelper;
import androidx.fragment.app.Fragment;

/**
 * Hosts the "More" tab: a web page plus rate/unlock and share buttons. The page is reloaded
 * whenever setUserVisibleHint reports the tab as not visible once its view exists.
 */
public class MoreFragment extends Fragment {
	/**
	 * Assigned in onCreateView and null before that, which setUserVisibleHint checks.
	 */
	private WebView webView;

	public static void handleRateOrUnlockClick(final MoreFragment moreFragment, boolean purchased, final HomeActivity homeActivity, View view) {
		moreFragment.onRateOrUnlock(purchased, homeActivity, view);
	}
	public static void handleShareClick(final MoreFragment moreFragment, final HomeActivity homeActivity, View view) {
		moreFragment.onShare(homeActivity, view);
	}

	/**
	 * Example: the stored value defaults to "*", which picks the review URL. Any other value picks
	 * the review URL only if AppHelper.isPackageListed accepts it, and the more-apps URL
	 * otherwise.
	 */
	private String getHomeUrl() {
		String pkgs = getActivity().getPreferences(Context.MODE_PRIVATE).getString(PrefKeys.moreShowReviewUrlInKey, "*");
		Log.d("IAP1", "Bundle IDs: " + pkgs);
		return ((pkgs.equals("*") || AppHelper.isPackageListed(pkgs)) ? AppStrings.reviewUrl : AppStrings.moreAppsUrl);
	}

	public void setupButtons(View rootView) {
		final HomeActivity homeActivity = (HomeActivity)getActivity();
		SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
		boolean purchased = sharedPref.getBoolean(PrefKeys.purchasedProKey, false);
		ImageButton rateButton = rootView.findViewById(Ids.lockButtonId);
		if (purchased) {
			// Same rule as on the Instructions tab: the lock icon shows only when the stored
			// threshold is positive and no greater than the session count.
			int session = sharedPref.getInt(PrefKeys.showSharingStarAfterKey, 0);
			if (session > 0 && session <= sharedPref.getInt(PrefKeys.sessionCountKey, 0)) {
				rateButton.setImageResource(Drawables.lockIcon);
				rateButton.setVisibility(View.VISIBLE);
			} else
				rateButton.setVisibility(View.GONE);
		}
		// The purchased flag captured here decides later clicks: the rating page if it was true,
		// the unlock screen if it was false.
		rateButton.setOnClickListener(new MoreRateListener(this, purchased, homeActivity));
		ImageButton shareButton = rootView.findViewById(Ids.shareButtonId);
		shareButton.setOnClickListener(new MoreShareListener(this, homeActivity));
		if (rateButton.getVisibility() == View.VISIBLE)
			AppHelper.installTopInsetsListener(rateButton);
		AppHelper.installTopInsetsListener(shareButton);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(Layouts.moreLayoutId, container, false);
		TextView trayTitle = rootView.findViewById(Ids.titleTextId);
		trayTitle.setTypeface(((HomeActivity)getActivity()).titleTypeface);
		trayTitle.setText(AppStrings.moreLabel);
		webView = rootView.findViewById(Ids.webViewId);
		webView.setBackgroundColor(0); // for transparent background
		// JavaScript is turned on for the loaded pages; the lint warning for this is suppressed on
		// the method.
		webView.getSettings().setJavaScriptEnabled(true);
		// Offline, it falls back to a bundled page whose file name is built from the English
		// language code.
		if (AppHelper.isNetworkAvailable(getContext()))
			webView.loadUrl(getHomeUrl());
		else
			webView.loadUrl("file:///android_asset/default_" + AppStrings.languageCodeEn + ".html");
		// The client is set after the first load has been requested, and link navigations from the
		// page are then routed through it.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Open every link in an external app.
				try {
					// If no app can handle the URL, startActivity throws; the error is printed and
					// the tap is still consumed.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returning true stops the web view from loading the URL itself.
				return true;
			}
		});

		setupButtons(rootView);
		View view = rootView.findViewById(Ids.optionalViewId);
		if (view != null)
			AppHelper.installTopInsetsListener(view);
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only a false flag reloads, using the same online/offline choice as onCreateView. A pager
		// may send it before the view exists; the page then loads in onCreateView.
		if (!isVisibleToUser && webView != null) {
			if (AppHelper.isNetworkAvailable(getContext()))
				webView.loadUrl(getHomeUrl());
			else
				webView.loadUrl("file:///android_asset/default_" + AppStrings.languageCodeEn + ".html");
		}
	}
	/**
	 * purchased is the flag captured in setupButtons, and each branch logs a distinct event before
	 * calling HomeActivity.
	 */
	private void onRateOrUnlock(boolean purchased, final HomeActivity homeActivity, View view) {
		if (purchased) {
			// Go to rating page:
			AppHelper.logAnalyticsEvent(getActivity(), "more_rate_btn_click");
			homeActivity.openRatingPage();
		} else {
			// Start "unlocker" activity:
			AppHelper.logAnalyticsEvent(getActivity(), "more_unlock_btn_click");
			homeActivity.openUnlockScreen();
		}
	}
	/**
	 * Logs the More tab's share event, then leaves the sharing to HomeActivity.shareApp.
	 */
	private void onShare(final HomeActivity homeActivity, View view) {
		AppHelper.logAnalyticsEvent(getActivity(), "more_share_btn_click");
		homeActivity.shareApp();
	}
}
