/*
 * Click listener bound at construction to a MoreFragment, a flag and a HomeActivity.
 */
package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards clicks to MoreFragment.handleRateOrUnlockClick together with the stored flag and
 * activity.
 */
public final class SecondaryRateListener implements View.OnClickListener {
	/**
	 * Passed on as the purchased argument: true leads to the rating page and false to the unlock
	 * screen.
	 */
	public final boolean rateMode;
	public final MoreFragment fragment;
	public final HomeActivity homeActivity;

	public SecondaryRateListener(final MoreFragment fragment, boolean rateMode, final HomeActivity homeActivity) {
		this.fragment = fragment;
		this.rateMode = rateMode;
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onClick(View view) {
		MoreFragment.handleRateOrUnlockClick(fragment, rateMode, homeActivity, view);
	}
}
