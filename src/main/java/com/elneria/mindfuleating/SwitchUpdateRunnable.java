/*
 * Deferred switch update. The constructor captures the fragment, a MySwitch, a preference key and
 * a boolean, and run later passes all four unchanged to the static
 * SettingsFragment.handleSwitchChange. All fields are final, so the values are fixed at creation,
 * not when the runnable runs.
 */
package com.elneria.mindfuleating;

import CustomComponents.MySwitch;

public final class SwitchUpdateRunnable implements Runnable {

    public final String prefKey;

    public final MySwitch switchView;

    public final boolean enabled;

    public final SettingsFragment settingsFragment;

    public SwitchUpdateRunnable(SettingsFragment fragment, MySwitch mySwitch, String key, boolean enabled) {
        this.settingsFragment = fragment;
        this.switchView = mySwitch;
        this.prefKey = key;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        SettingsFragment.handleSwitchChange(
                this.settingsFragment,
                this.switchView,
                this.prefKey,
                this.enabled
        );
    }
}
