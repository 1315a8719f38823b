/*
 * Runnable wrapper that, when run, calls the static PlayerController.resetPlayer with the
 * controller captured at construction.
 */
package com.elneria.mindfuleating;

public final class PlayerResetRunnable implements Runnable {
    public final PlayerController controller;

    public PlayerResetRunnable(PlayerController controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerController.resetPlayer(this.controller);
    }
}
