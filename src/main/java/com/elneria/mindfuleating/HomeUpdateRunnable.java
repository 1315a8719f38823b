/*
 * Calls HomeActivity.updateHome on the held activity each time this Runnable is run.
 */
package com.elneria.mindfuleating;

public final class HomeUpdateRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeUpdateRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity.updateHome(activity);
    }
}
