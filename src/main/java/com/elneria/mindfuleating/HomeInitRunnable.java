/*
 * Defers HomeActivity.initializeHome for the held activity until something runs this Runnable.
 */
package com.elneria.mindfuleating;

public final class HomeInitRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeInitRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity.initializeHome(activity);
    }
}
