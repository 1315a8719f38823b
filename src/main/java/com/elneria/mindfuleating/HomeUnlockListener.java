/*
 * Forwards each click and its view to HomeActivity.handleUnlockClick for the activity given at
 * construction.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class HomeUnlockListener implements View.OnClickListener {
	public final HomeActivity homeActivity;

	public HomeUnlockListener(final HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onClick(View view) {
		HomeActivity.handleUnlockClick(homeActivity, view);
	}
}
