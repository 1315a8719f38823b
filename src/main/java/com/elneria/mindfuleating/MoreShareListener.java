/*
 * Forwards each click to MoreFragment.handleShareClick, passing the held fragment, the held
 * activity and the clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class MoreShareListener implements View.OnClickListener {
    public final MoreFragment fragment;
    public final HomeActivity activity;

    public MoreShareListener(MoreFragment fragment, HomeActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment.handleShareClick(fragment, activity, view);
    }
}
