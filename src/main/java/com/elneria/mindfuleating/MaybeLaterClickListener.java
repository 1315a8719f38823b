/*
 * Holds the RateActivity given at construction, so the static rate-later handler receives that
 * activity along with the view on every click.
 */
package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards clicks to RateActivity.handleRateLaterClick, passing the clicked view.
 */
public final class MaybeLaterClickListener implements View.OnClickListener {
	public final RateActivity rateActivity;

	public MaybeLaterClickListener(final RateActivity rateActivity) {
		this.rateActivity = rateActivity;
	}

	@Override
	public final void onClick(View view) {
		RateActivity.handleRateLaterClick(rateActivity, view);
	}
}
