/*
 * Touch listener that forwards each event, with its view and the captured controller, to
 * PlayerController.handleSwipeTouch. The boolean it returns decides whether the event counts as
 * consumed.
 */
package com.elneria.mindfuleating;

import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {

    public final PlayerController controller;

    public SwipeTouchListener(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return PlayerController.handleSwipeTouch(this.controller, view, motionEvent);
    }
}
