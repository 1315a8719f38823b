/*
 * Forwards each click and its view to UnlockActivity.closeClick for the activity it was built
 * with.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class UnlockSecondClickListener implements View.OnClickListener {
	public final UnlockActivity unlockActivity;

	public UnlockSecondClickListener(final UnlockActivity unlockActivity) {
		this.unlockActivity = unlockActivity;
	}

	@Override
	public final void onClick(View view) {
		UnlockActivity.closeClick(unlockActivity, view);
	}
}
