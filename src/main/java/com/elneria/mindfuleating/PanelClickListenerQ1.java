package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static Q1 panel handler.
     */
    public final class PanelClickListenerQ1 implements View.OnClickListener {
        public final PlayerController controller;

        public PanelClickListenerQ1(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelQ1(this.controller, view);
        }
    }
