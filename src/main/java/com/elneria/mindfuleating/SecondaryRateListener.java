package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards clicks to SecondaryFragment.handleRateOrUnlockClick together with the stored flag and
 * activity.
 */
public final class SecondaryRateListener implements View.OnClickListener {
	public final boolean rateMode;
	public final SecondaryFragment fragment;
	public final HomeActivity homeActivity;

	public SecondaryRateListener(final SecondaryFragment fragment, boolean rateMode, final HomeActivity homeActivity) {
		this.fragment = fragment;
		this.rateMode = rateMode;
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onClick(View view) {
		SecondaryFragment.handleRateOrUnlockClick(fragment, rateMode, homeActivity, view);
	}
}
