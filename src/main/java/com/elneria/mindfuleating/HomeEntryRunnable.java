/*
 * Wraps a SettingsFragment.SettingsAdapter so its static runDeferredRefresh can be handed to
 * anything that takes a Runnable, passing the stored adapter on each run.
 */
package com.elneria.mindfuleating;

    public final class HomeEntryRunnable implements Runnable {
        public final SettingsFragment.SettingsAdapter adapter;

        public HomeEntryRunnable(SettingsFragment.SettingsAdapter adapter) {
            this.adapter = adapter;
        }

        public final void run() {
            SettingsFragment.SettingsAdapter.runDeferredRefresh(this.adapter);
        }
    }
