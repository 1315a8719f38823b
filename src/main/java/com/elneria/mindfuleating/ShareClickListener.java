package com.elneria.mindfuleating;

import android.view.View;

/**
 * Captures the adapter and activity so the static onAwakenClick receives both on every click.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final SettingsFragment.SettingsAdapter adapter;

    public final HomeActivity activity;

    public ShareClickListener(SettingsFragment.SettingsAdapter adapter, HomeActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingsFragment.SettingsAdapter.onAwakenClick(this.adapter, this.activity, v);
    }
}
