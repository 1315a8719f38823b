/*
 * Adapts the sliding menu's toggle callback to SettingsFragment. Each onToggleChanged call passes
 * the captured fragment and the new selected state to the static onBooleanResult.
 */
package com.elneria.mindfuleating;

import CustomComponents.SlidingMenuView;

public final class BooleanCallbackListener implements SlidingMenuView.ToggleChangeListener {

    public final SettingsFragment settingsFragment;

    public BooleanCallbackListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onToggleChanged(boolean selected) {
        SettingsFragment.onBooleanResult(this.settingsFragment, selected);
    }
}
