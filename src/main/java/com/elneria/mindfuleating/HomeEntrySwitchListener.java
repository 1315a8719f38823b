/*
 * Adapts MySwitch state changes to SettingsFragment.SettingsAdapter.onSwitchChanged. The
 * constructor captures the adapter position, activity and switch so each callback can pass them
 * along.
 */
package com.elneria.mindfuleating;

import CustomComponents.MySwitch;

    public final class HomeEntrySwitchListener implements MySwitch.OnStateChangeListener {
        public final SettingsFragment.SettingsAdapter adapter;

        public final int position;

        public final HomeActivity activity;

        public final MySwitch mySwitch;

        public HomeEntrySwitchListener(SettingsFragment.SettingsAdapter adapter, int position, HomeActivity activity, MySwitch mySwitch) {
            this.adapter = adapter;
            this.position = position;
            this.activity = activity;
            this.mySwitch = mySwitch;
        }

        @Override
        public final void onStateChanged(boolean checked) {
            // The callback only receives the new checked state, so the position, activity and
            // switch stored at construction are what tell the adapter which switch changed.
            SettingsFragment.SettingsAdapter.onSwitchChanged(this.adapter, this.position, this.activity, this.mySwitch, checked);
        }
    }
