/*
 * Calls PlayerController.SettingsApplier.apply on the held target when run, so the apply step can
 * be handed to anything that accepts a Runnable.
 */
package com.elneria.mindfuleating;

public final class SettingsApplyRunnable implements Runnable {
    public final PlayerController.SettingsApplier target;

    public SettingsApplyRunnable(PlayerController.SettingsApplier target) {
        this.target = target;
    }

    @Override
    public final void run() {
        PlayerController.SettingsApplier.apply(target);
    }
}
