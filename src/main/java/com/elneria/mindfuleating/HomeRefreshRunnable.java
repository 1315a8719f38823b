/*
 * Calls HomeActivity.refreshHome on the held activity each time this Runnable is run.
 */
package com.elneria.mindfuleating;

public final class HomeRefreshRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity.refreshHome(activity);
    }
}
