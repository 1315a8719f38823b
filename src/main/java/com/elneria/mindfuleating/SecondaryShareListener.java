package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards clicks to SecondaryFragment.handleShareClick, passing the clicked view.
 */
public final class SecondaryShareListener implements View.OnClickListener {
	public final SecondaryFragment fragment;

	public SecondaryShareListener(final SecondaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		SecondaryFragment.handleShareClick(fragment, view);
	}
}
