/*
 * Binds one PlayerController to a click listener, so each click on the volume panel's close button
 * reaches the static handler, which hides those controls.
 */
package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static volume close panel handler.
     */
    public final class PanelVolumeCloseClickListener implements View.OnClickListener {
        public final PlayerController controller;

        public PanelVolumeCloseClickListener(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelVolumeCloseClick(this.controller, view);
        }
    }
