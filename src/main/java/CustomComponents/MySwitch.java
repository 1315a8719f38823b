/*
 * Only toggle() reports to the listener, so changes from taps reach it while setChecked from code
 * stays silent. The listener is optional; with none set, a tap simply flips the switch.
 */
package CustomComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A switch whose taps are only attempts: a tap flips it and reports the new state to the attempt
 * listener, which stores the value or sets the switch back. setChecked from code reports nothing.
 */
public class MySwitch extends Switch {
    public interface OnStateChangeListener {
        void onStateChanged(boolean checked);
    }

    private OnStateChangeListener changeAttemptListener;

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeAttemptListener(OnStateChangeListener listener) {
        changeAttemptListener = listener;
    }

    @Override
    public void toggle() {
        // Flipping first means isChecked() already returns the new state that the listener
        // receives.
        super.toggle();
        if (changeAttemptListener != null) changeAttemptListener.onStateChanged(isChecked());
    }
}
