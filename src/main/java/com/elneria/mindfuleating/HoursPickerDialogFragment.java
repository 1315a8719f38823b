/*
 * Shows a dialog with a one-to-eight-hour NumberPicker, preselected from the hosting activity's
 * private preferences. On OK it hands the picked value to a listener registered beforehand through
 * setValueChangeListener, while Cancel closes the dialog without reporting anything.
 */
package com.elneria.mindfuleating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.NumberPicker;

public class HoursPickerDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Read only when OK is clicked, so setValueChangeListener must have been called before then.
     */
    private NumberPicker.OnValueChangeListener valueChangeListener;
    public int selectedIndex;

    static NumberPicker.OnValueChangeListener getValueChangeListener(HoursPickerDialogFragment instance) {
        return instance.valueChangeListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker hoursPicker = new NumberPicker(getActivity());
        // getPreferences opens the activity's own private file, which is named after the activity
        // class, so this only sees values saved through that same activity's getPreferences.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] states = {
                AppStrings.oneHourLabel, AppStrings.twoHoursLabel, AppStrings.threeHoursLabel, AppStrings.fourHoursLabel, AppStrings.fiveHoursLabel, AppStrings.sixHoursLabel,
                AppStrings.sevenHoursLabel, AppStrings.eightHoursLabel
        };
        // The labels array needs max − min + 1 = 8 entries; picker value v shows states[v − 1], so
        // value 3 shows the three-hours label.
        hoursPicker.setMinValue(1);
        hoursPicker.setMaxValue(8);
        hoursPicker.setDisplayedValues(states);
        int pickerSetting = preferences.getInt(PrefKeys.backgroundDelayPickerKey, 0);
        // 0 is the getInt default and means nothing was saved; in that case the picker stays at
        // its minimum, 1.
        if (pickerSetting != 0) {
            hoursPicker.setValue(pickerSetting);
        }

        builder.setPositiveButton(AppStrings.okLabel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The old and new values are the same number because only the final choice is
                // reported, not a change from a previous value.
                valueChangeListener.onValueChange(hoursPicker, hoursPicker.getValue(), hoursPicker.getValue());
            }
        });
        builder.setNegativeButton(AppStrings.cancelLabel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.setView(hoursPicker);
        return builder.create();
    }

    public void setValueChangeListener(NumberPicker.OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

}
