/*
 * Stateless touch listener that returns whatever the static PlayerController.handleTouchDelegate
 * decides for each view and event.
 */
package com.elneria.mindfuleating;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDelegateListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return PlayerController.handleTouchDelegate(view, motionEvent);
    }
}
