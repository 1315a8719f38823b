package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static N1 panel handler.
     */
    public final class PanelClickListenerN1 implements View.OnClickListener {
        public final PlayerController controller;

        public PanelClickListenerN1(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelN1(this.controller, view);
        }
    }
