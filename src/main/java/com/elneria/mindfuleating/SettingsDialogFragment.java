package com.elneria.mindfuleating;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Hosts SettingsFragment in a full-screen frame and picks one of two window animations, depending
 * on whether show has just run.
 */
public class SettingsDialogFragment extends androidx.fragment.app.DialogFragment {
    SettingsFragment settingsFragment;
    public boolean startShowing;
    @Override
    public void onStart() {
        super.onStart();
        // startShowing is raised only by show and cleared here. So settingsOpenAnimation applies
        // once, right after show, and settingsAnimation on every later pass.
        if(startShowing) {
            startShowing = false;
            Dialog dialog = getDialog();
            if (dialog != null) {

                Log.d("Settings","Settings: onStart StartShowing = "+startShowing);
                dialog.getWindow().setWindowAnimations(StyleIds.settingsOpenAnimation);
            }

        }else{
            Dialog dialog = getDialog();
            dialog.getWindow().setWindowAnimations(StyleIds.settingsAnimation);
        }
    }
    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag){
        super.show(manager,tag);
        // The flag is set after super.show and is used up by the next onStart call.
        startShowing = true;
        Log.d("Settings","Settings: onShow IsShowing = "+startShowing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The settings fragment is hosted in a plain frame that fills the dialog
        View view = new FrameLayout(getActivity());

        // Id 120 must match the container id in the child transaction below.
        view.setId(120);

        // The "Settings" tag lookup stops a second SettingsFragment being added when the view is
        // rebuilt. The field is only assigned when a new one is added.
        if(getChildFragmentManager().findFragmentByTag("Settings") == null) {
            settingsFragment = new SettingsFragment();
            getChildFragmentManager().beginTransaction().add(120, settingsFragment, "Settings").commit();
        }
        Dialog dialog = getDialog();
        if(dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // setStatusBarColor only takes effect when the window has
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialogWindow.setStatusBarColor(androidx.core.content.ContextCompat.getColor(requireContext(), Colors.settingsStatusBar));
            }
        }

        return view;
    }
}
