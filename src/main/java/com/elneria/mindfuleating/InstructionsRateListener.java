/*
 * Click listener that captures a fragment, the rateMode flag and a HomeActivity, and passes them
 * with the clicked view to InstructionsFragment.handleRateOrLockClick.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class InstructionsRateListener implements View.OnClickListener {
	/**
	 * True sends clicks to the rating page and false to the unlock screen.
	 */
	public final boolean rateMode;
	public final InstructionsFragment instructionsFragment;
	public final HomeActivity homeActivity;

	public InstructionsRateListener(final InstructionsFragment instructionsFragment, boolean rateMode, final HomeActivity homeActivity) {
		this.instructionsFragment = instructionsFragment;
		this.rateMode = rateMode;
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onClick(View view) {
		InstructionsFragment.handleRateOrLockClick(instructionsFragment, rateMode, homeActivity, view);
	}
}
