/*
 * Forwards each click and its view to UnlockActivity.purchaseClick for the activity stored at
 * construction.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class UnlockOnClickListener implements View.OnClickListener {
	public final UnlockActivity unlockActivity;

	public UnlockOnClickListener(final UnlockActivity unlockActivity) {
		this.unlockActivity = unlockActivity;
	}

	@Override
	public final void onClick(View view) {
		UnlockActivity.purchaseClick(unlockActivity, view);
	}
}
