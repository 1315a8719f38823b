package com.elneria.mindfuleating;

import android.view.View;

/**
 * Every click here runs SettingsFragment.onCloseClick with the captured fragment and activity, not
 * a dismiss call.
 */
public final class FragmentDismissListener implements View.OnClickListener {

    public final SettingsFragment settingsFragment;

    public final HomeActivity activity;

    public FragmentDismissListener(SettingsFragment settingsFragment, HomeActivity homeActivity) {
        this.settingsFragment = settingsFragment;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment.onCloseClick(this.settingsFragment, this.activity, view);
    }
}
