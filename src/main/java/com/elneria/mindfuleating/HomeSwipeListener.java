/*
 * Adapts HomeActivity to the callback library's ResultListener: each onResult call passes the
 * activity and the Result to HomeActivity.handleResult.
 */
package com.elneria.mindfuleating;

import callback.Result;
import callback.ResultListener;

public final class HomeSwipeListener implements ResultListener {
	public final HomeActivity homeActivity;

	public HomeSwipeListener(final HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onResult(Result state) {
		HomeActivity.handleResult(homeActivity, state);
	}
}
