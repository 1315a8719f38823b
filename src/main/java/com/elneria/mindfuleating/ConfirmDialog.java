/*
 * Wraps an AlertDialog in a DialogFragment whose OK and Cancel buttons both call back to the
 * listener given at construction. The requestCode lets one listener tell several questions apart,
 * as SettingsFragment does for the awaken request.
 */
package com.elneria.mindfuleating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to confirm a change. OK reports onPopupChoice, Cancel onPopupDismissed, each with
 * the request code that tells the caller which change was asked about.
 */
public class ConfirmDialog extends DialogFragment {
    public interface ConfirmDialogListener {
        void onPopupChoice(boolean choice, int requestCode);

        void onPopupDismissed(boolean choice, int requestCode);
    }

    private final ConfirmDialogListener listener;
    private final String message;
    private final int requestCode;

    public ConfirmDialog(ConfirmDialogListener listener, String message, int requestCode, boolean cancelable) {
        this.listener = listener;
        this.message = message;
        this.requestCode = requestCode;
        // With cancelable false, the back button and taps outside the dialog do not close it, so
        // the user answers with one of the two buttons.
        setCancelable(cancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(AppStrings.appName)
                .setMessage(message)
                .setPositiveButton(AppStrings.okLabel, (dialog, which) -> listener.onPopupChoice(true, requestCode))
                .setNegativeButton(AppStrings.cancelLabel, (dialog, which) -> listener.onPopupDismissed(false, requestCode))
                .create();
    }
}
