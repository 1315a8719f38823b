/*
 * Forwards each click to MoreFragment.handleRateOrUnlockClick with the fragment, the activity and
 * a boolean fixed when the listener is built, so switching that choice needs a new listener.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class MoreRateListener implements View.OnClickListener {
    public final MoreFragment fragment;
    public final boolean enabled;
    public final HomeActivity activity;

    public MoreRateListener(MoreFragment fragment, boolean enabled, HomeActivity activity) {
        this.fragment = fragment;
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment.handleRateOrUnlockClick(fragment, enabled, activity, view);
    }
}
