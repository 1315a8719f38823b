/*
 * Runnable wrapper that, when run, calls the static PlayerController.refreshPlayer with the
 * controller captured at construction.
 */
package com.elneria.mindfuleating;

public final class PlayerRefreshRunnable implements Runnable {
    public final PlayerController controller;

    public PlayerRefreshRunnable(PlayerController controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerController.refreshPlayer(this.controller);
    }
}
