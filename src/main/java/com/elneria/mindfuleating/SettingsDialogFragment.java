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
 * on whether W1 has just run.
 */
public class SettingsDialogFragment extends androidx.fragment.app.e_2 {
    SettingsFragment settingsFragment;
    public boolean startShowing;
    @Override
    public void O0() {
        super.O0();
        // startShowing is raised only by W1 and cleared here. So styleIdA applies once, right
        // after W1, and styleIdB on every later pass.
        if(startShowing) {
            startShowing = false;
            Dialog dialog = N1();
            if (dialog != null) {

                Log.d("Settings","Settings: onStart StartShowing = "+startShowing);
                dialog.getWindow().setWindowAnimations(StyleIds.styleIdA);
            }

        }else{
            Dialog dialog = N1();
            dialog.getWindow().setWindowAnimations(StyleIds.styleIdB);
        }
    }
    @Override
    public void W1(androidx.fragment.app.x_2 manager, String tag){
        super.W1(manager,tag);
        // The flag is set after super.W1 and is used up by the next O0 call.
        startShowing = true;
        Log.d("Settings","Settings: onShow IsShowing = "+startShowing);
    }

    @Override
    public void r0(Bundle savedInstanceState) {
        super.r0(savedInstanceState);
        U1(0, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The settings fragment is hosted in a plain frame that fills the dialog
        View view = new FrameLayout(o());

        // Id 120 must match the container id in the child transaction below.
        view.setId(120);

        // The "Settings" tag lookup stops a second SettingsFragment being added when the view is
        // rebuilt. The field is only assigned when a new one is added.
        if(v().h0("Settings") == null) {
            settingsFragment = new SettingsFragment();
            v().o().c(120, settingsFragment, "Settings").h();
        }
        Dialog dialog = N1();
        if(dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // setStatusBarColor only takes effect when the window has
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialogWindow.setStatusBarColor(androidx.core.content.a_2.c(s1(), ColorIds.colorIdC));
            }
        }

        return view;
    }
}
