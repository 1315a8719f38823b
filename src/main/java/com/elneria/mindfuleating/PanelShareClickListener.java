/*
 * Binds one PlayerController to a click listener, so each share button click reaches the static
 * handler, which asks the activity to share the app.
 */
package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static share panel handler.
     */
    public final class PanelShareClickListener implements View.OnClickListener {
        public final PlayerController controller;

        public PanelShareClickListener(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelShareClick(this.controller, view);
        }
    }
