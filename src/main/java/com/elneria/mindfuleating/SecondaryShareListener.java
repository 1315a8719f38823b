/*
 * Holds only the fragment and looks up its activity at click time.
 */
package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards clicks to MoreFragment.handleShareClick, passing the clicked view.
 */
public final class SecondaryShareListener implements View.OnClickListener {
	public final MoreFragment fragment;

	public SecondaryShareListener(final MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The cast needs the fragment to be attached to a HomeActivity at click time; a detached
		// fragment gives a null activity.
		MoreFragment.handleShareClick(fragment, (HomeActivity) fragment.getActivity(), view);
	}
}
