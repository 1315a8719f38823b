package com.elneria.mindfuleating;

import android.view.View;

/**
 * Captures the fragment and activity so the static onRestoreClick gets both on each click.
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final SettingsFragment settingsFragment;

    public final HomeActivity activity;

    public FragmentClickListener(SettingsFragment fragment, HomeActivity homeActivity) {
        this.settingsFragment = fragment;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment.onRestoreClick(this.settingsFragment, this.activity, view);
    }
}
