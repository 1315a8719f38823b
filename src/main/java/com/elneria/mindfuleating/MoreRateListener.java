package com.elneria.mindfuleating;

import android.view.View;

public final class MoreRateListener implements View.OnClickListener {
    public final MoreFragment dialogs;
    public final boolean enabled;
    public final HomeActivity activity;

    /**
     * The enabled flag is fixed when the listener is built. Clicks keep using that value even if
     * the setting changes afterwards.
     */
    public MoreRateListener(MoreFragment dialogs, boolean enabled, HomeActivity activity) {
        this.dialogs = dialogs;
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment.handleRateOrUnlockClick(dialogs, enabled, activity, view);
    }
}
