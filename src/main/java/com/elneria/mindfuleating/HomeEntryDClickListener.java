package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with the adapter and activity captured at construction, to the adapter's
     * static D handler.
     */
    public final class HomeEntryDClickListener implements View.OnClickListener {
        public final SettingsFragment.SettingsAdapter adapter;

        public final HomeActivity activity;

        public HomeEntryDClickListener(SettingsFragment.SettingsAdapter adapter, HomeActivity activity) {
            this.adapter = adapter;
            this.activity = activity;
        }

        public final void onClick(View view) {
            SettingsFragment.SettingsAdapter.onEntryDClick(this.adapter, this.activity, view);
        }
    }
