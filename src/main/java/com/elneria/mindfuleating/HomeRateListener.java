/*
 * Forwards each click and its view to HomeActivity.handleRateClick for the activity stored at
 * construction.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class HomeRateListener implements View.OnClickListener {
	public final HomeActivity homeActivity;

	public HomeRateListener(final HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onClick(View view) {
		HomeActivity.handleRateClick(homeActivity, view);
	}
}
