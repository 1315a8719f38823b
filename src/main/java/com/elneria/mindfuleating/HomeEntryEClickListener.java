package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with the adapter and activity captured at construction, to the adapter's
     * static E handler.
     */
    public final class HomeEntryEClickListener implements View.OnClickListener {
        public final SettingsFragment.SettingsAdapter adapter;

        public final HomeActivity activity;

        public HomeEntryEClickListener(SettingsFragment.SettingsAdapter adapter, HomeActivity activity) {
            this.adapter = adapter;
            this.activity = activity;
        }

        public final void onClick(View view) {
            SettingsFragment.SettingsAdapter.onEntryEClick(this.adapter, this.activity, view);
        }
    }
