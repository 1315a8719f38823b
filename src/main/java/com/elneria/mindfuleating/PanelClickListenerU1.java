package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static U1 panel handler.
     */
    public final class PanelClickListenerU1 implements View.OnClickListener {
        public final PlayerController controller;

        public PanelClickListenerU1(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelU1(this.controller, view);
        }
    }
