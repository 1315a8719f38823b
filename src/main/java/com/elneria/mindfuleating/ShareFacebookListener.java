/*
 * Click listener that passes the captured settings adapter, HomeActivity and clicked view to the
 * static SettingsAdapter.onInductionClick, so that method gets all three on every click.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class ShareFacebookListener implements View.OnClickListener {

    public final SettingsFragment.SettingsAdapter adapter;

    public final HomeActivity activity;

    public ShareFacebookListener(SettingsFragment.SettingsAdapter adapter, HomeActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment.SettingsAdapter.onInductionClick(this.adapter, this.activity, view);
    }
}
