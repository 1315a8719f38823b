/*
 * Calls PlayerController.SettingsResetter.reset on the held target when run, so the reset can be
 * handed to anything that accepts a Runnable.
 */
package com.elneria.mindfuleating;

public final class SettingsClearRunnable implements Runnable {
    public final PlayerController.SettingsResetter target;

    public SettingsClearRunnable(PlayerController.SettingsResetter target) {
        this.target = target;
    }

    @Override
    public final void run() {
        PlayerController.SettingsResetter.reset(target);
    }
}
