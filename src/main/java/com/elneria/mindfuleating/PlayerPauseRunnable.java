/*
 * Runnable wrapper that, when run, calls the static PlayerController.pausePlayback with the
 * controller captured at construction.
 */
package com.elneria.mindfuleating;

public final class PlayerPauseRunnable implements Runnable {
    public final PlayerController controller;

    public PlayerPauseRunnable(PlayerController controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerController.pausePlayback(this.controller);
    }
}
