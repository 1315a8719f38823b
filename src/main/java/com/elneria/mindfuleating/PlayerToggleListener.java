/*
 * Click listener that hands the clicked view and the captured controller to the static
 * PlayerController.onPlayToggleClick.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class PlayerToggleListener implements View.OnClickListener {
    public final PlayerController controller;

    public PlayerToggleListener(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        PlayerController.onPlayToggleClick(this.controller, v);
    }
}
