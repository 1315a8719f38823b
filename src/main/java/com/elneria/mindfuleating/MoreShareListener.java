package com.elneria.mindfuleating;

import android.view.View;

public final class MoreShareListener implements View.OnClickListener {
    public final MoreFragment dialogs;
    public final HomeActivity activity;

    public MoreShareListener(MoreFragment dialogs, HomeActivity activity) {
        this.dialogs = dialogs;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes the fragment, the activity and the clicked view on to the fragment's static share
        // handler.
        MoreFragment.handleShareClick(dialogs, activity, view);
    }
}
