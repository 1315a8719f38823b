package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static S1 panel handler.
     */
    public final class PanelClickListenerS1 implements View.OnClickListener {
        public final PlayerController controller;

        public PanelClickListenerS1(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelS1(this.controller, view);
        }
    }
