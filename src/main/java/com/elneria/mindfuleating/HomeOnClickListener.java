/*
 * Click listener that hands each click, with the clicked view, to HomeActivity.handleHomeClick for
 * the activity it was built with.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class HomeOnClickListener implements View.OnClickListener {
	public final HomeActivity homeActivity;

	public HomeOnClickListener(final HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onClick(View view) {
		HomeActivity.handleHomeClick(homeActivity, view);
	}
}
