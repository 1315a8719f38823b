/*
 * Holds the RateActivity given at construction, so the static enjoy-no handler receives that
 * activity along with each clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards clicks to RateActivity.handleEnjoyNoClick, passing the clicked view.
 */
public final class NoClickListener implements View.OnClickListener {
	public final RateActivity rateActivity;

	public NoClickListener(final RateActivity rateActivity) {
		this.rateActivity = rateActivity;
	}

	@Override
	public final void onClick(View view) {
		RateActivity.handleEnjoyNoClick(rateActivity, view);
	}
}
