/*
 * Binds one PlayerController to a click listener, so each stop button click reaches the static
 * handler, which posts a stop onto the controller's handler.
 */
package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static stop panel handler.
     */
    public final class PanelStopClickListener implements View.OnClickListener {
        public final PlayerController controller;

        public PanelStopClickListener(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelStopClick(this.controller, view);
        }
    }
