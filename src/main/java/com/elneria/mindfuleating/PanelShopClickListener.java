/*
 * Binds one PlayerController to a click listener, so each shop button click reaches the static
 * handler, which logs it and opens the shop.
 */
package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static shop panel handler.
     */
    public final class PanelShopClickListener implements View.OnClickListener {
        public final PlayerController controller;

        public PanelShopClickListener(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelShopClick(this.controller, view);
        }
    }
