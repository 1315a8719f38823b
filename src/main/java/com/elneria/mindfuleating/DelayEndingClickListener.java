/*
 * Connects a settings row's tap to the adapter's static delay ending handler. It holds only the
 * two references given at construction and passes the tapped view along with them.
 */
package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with the adapter and activity captured at construction, to the adapter's
     * static delay ending handler.
     */
    public final class DelayEndingClickListener implements View.OnClickListener {
        public final SettingsFragment.SettingsAdapter adapter;

        public final HomeActivity activity;

        public DelayEndingClickListener(SettingsFragment.SettingsAdapter adapter, HomeActivity activity) {
            this.adapter = adapter;
            this.activity = activity;
        }

        public final void onClick(View view) {
            SettingsFragment.SettingsAdapter.onDelayEndingClick(this.adapter, this.activity, view);
        }
    }
