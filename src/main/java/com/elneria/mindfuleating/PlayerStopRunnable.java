/*
 * Runnable wrapper that, when run, calls stopPlayback directly on the controller captured at
 * construction.
 */
package com.elneria.mindfuleating;

public final class PlayerStopRunnable implements Runnable {
    public final PlayerController controller;

    public PlayerStopRunnable(PlayerController controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.stopPlayback();
    }
}
