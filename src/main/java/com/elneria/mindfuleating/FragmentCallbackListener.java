package com.elneria.mindfuleating;

import CustomComponents.SlidingMenuView;

/**
 * Forwards every menu item change to notifyAdapterDataSetChanged, passing no details of the change.
 */
public final class FragmentCallbackListener implements SlidingMenuView.ItemChangeListener {

    public final SettingsFragment settingsFragment;

    public FragmentCallbackListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onItemChanged() {
        this.settingsFragment.notifyAdapterDataSetChanged();
    }
}
