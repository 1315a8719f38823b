/*
 * Binds one RateActivity to a listener; every click calls the static enjoy-yes handler with that
 * activity and the clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards clicks to RateActivity.handleEnjoyYesClick, passing the clicked view.
 */
public final class YesClickListener implements View.OnClickListener {
	public final RateActivity rateActivity;

	public YesClickListener(final RateActivity rateActivity) {
		this.rateActivity = rateActivity;
	}

	@Override
	public final void onClick(View view) {
		RateActivity.handleEnjoyYesClick(rateActivity, view);
	}
}
