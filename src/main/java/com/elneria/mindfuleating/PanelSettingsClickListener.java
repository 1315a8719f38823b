/*
 * Binds one PlayerController to a click listener, so the settings button's clicks reach a static
 * handler that logs them and opens the settings dialog.
 */
package com.elneria.mindfuleating;

import android.view.View;

    /**
     * Forwards the click, with its captured controller, to the static settings panel handler.
     */
    public final class PanelSettingsClickListener implements View.OnClickListener {
        public final PlayerController controller;

        public PanelSettingsClickListener(PlayerController controller) {
            this.controller = controller;
        }

        public final void onClick(View view) {
            PlayerController.handlePanelSettingsClick(this.controller, view);
        }
    }
