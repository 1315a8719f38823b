/*
 * Runnable wrapper that, when run, calls the static PlayerController.skipTrack with the controller
 * captured at construction.
 */
package com.elneria.mindfuleating;

public final class PlayerSkipRunnable implements Runnable {
    public final PlayerController controller;

    public PlayerSkipRunnable(PlayerController controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerController.skipTrack(this.controller);
    }
}
