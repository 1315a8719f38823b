package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static K1 panel handler.
     */
    public final class PanelClickListenerK1 implements View.OnClickListener {
        public final PlayerController controller;

        public PanelClickListenerK1(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelK1(this.controller, view);
        }
    }
