/*
 * Wires a settings row to a static background music handler of SettingsFragment.SettingsAdapter.
 * The listener keeps no state beyond its two references, and the handler also receives the tapped
 * view.
 */
package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with the adapter and activity captured at construction, to the adapter's
     * static background music handler.
     */
    public final class BackgroundMusicClickListener implements View.OnClickListener {
        public final SettingsFragment.SettingsAdapter adapter;

        public final HomeActivity activity;

        public BackgroundMusicClickListener(SettingsFragment.SettingsAdapter adapter, HomeActivity activity) {
            this.adapter = adapter;
            this.activity = activity;
        }

        public final void onClick(View view) {
            SettingsFragment.SettingsAdapter.onBackgroundMusicClick(this.adapter, this.activity, view);
        }
    }
