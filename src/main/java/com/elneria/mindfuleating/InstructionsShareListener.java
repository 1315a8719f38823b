/*
 * Click listener that keeps a fragment and its HomeActivity from construction and forwards each
 * click to InstructionsFragment.handleShareClick, which logs an event and starts sharing.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class InstructionsShareListener implements View.OnClickListener {
	public final InstructionsFragment instructionsFragment;
	public final HomeActivity homeActivity;

	public InstructionsShareListener(final InstructionsFragment instructionsFragment, final HomeActivity homeActivity) {
		this.instructionsFragment = instructionsFragment;
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onClick(View view) {
		InstructionsFragment.handleShareClick(instructionsFragment, homeActivity, view);
	}
}
