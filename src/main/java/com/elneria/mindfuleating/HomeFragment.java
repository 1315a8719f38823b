/*
 * Inflates the home tab's layout and hooks each home control to a click listener that captures the
 * hosting HomeActivity. The same root view then goes to the activity's PlayerController so it can
 * wire the playback controls. The fragment also keeps the one settings dialog it opened, so
 * hideSettings can dismiss it and getSettingsFragment can reach the settings screen inside it.
 */
package com.elneria.mindfuleating;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.insets.AppHelper;

/**
 * The player tab. Its player controls belong to the PlayerController; the settings screen opens
 * over it.
 */
public class HomeFragment extends Fragment {
    private SettingsDialogFragment settingsDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // The host must be a HomeActivity, or this cast fails; its titleTypeface is read straight
        // away.
        HomeActivity activity = (HomeActivity) getActivity();
        ((TextView) root.findViewById(R.id.home_title)).setTypeface(activity.titleTypeface);
        root.findViewById(R.id.home_art).setOnClickListener(new HomePlayClickListener(activity));
        root.findViewById(R.id.home_rewind).setOnClickListener(new HomeRewindClickListener(activity));
        root.findViewById(R.id.home_volume).setOnClickListener(new HomeVolumeClickListener(activity));
        root.findViewById(R.id.home_rate).setOnClickListener(new HomeRateListener(activity));
        root.findViewById(R.id.home_unlock).setOnClickListener(new HomeUnlockListener(activity));
        AppHelper.installTopInsetsListener(root.findViewById(Ids.optionalViewId));
        // With no controller yet, only the listeners above are set and the playback controls stay
        // unwired.
        if (activity.playerController != null) activity.playerController.bindViews(root);
        return root;
    }

    public void showSettings() {
        // Each call makes a fresh dialog and replaces the field, so hideSettings only dismisses
        // the latest one.
        settingsDialog = new SettingsDialogFragment();
        settingsDialog.show(getParentFragmentManager(), "SettingsDialog");
    }

    public void hideSettings() {
        if (settingsDialog != null) settingsDialog.dismiss();
        // Cleared even when nothing was open, so getSettingsFragment returns null afterwards.
        settingsDialog = null;
    }

    /** The settings screen while it is open, else null. */
    SettingsFragment getSettingsFragment() {
        return settingsDialog == null ? null : settingsDialog.settingsFragment;
    }
}
