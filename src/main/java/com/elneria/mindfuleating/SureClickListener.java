/*
 * Binds one RateActivity to a listener; every click calls the static rate-now handler with that
 * activity and the clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards clicks to RateActivity.handleRateNowClick, passing the clicked view.
 */
public final class SureClickListener implements View.OnClickListener {
	public final RateActivity rateActivity;

	public SureClickListener(final RateActivity rateActivity) {
		this.rateActivity = rateActivity;
	}

	@Override
	public final void onClick(View view) {
		RateActivity.handleRateNowClick(rateActivity, view);
	}
}
