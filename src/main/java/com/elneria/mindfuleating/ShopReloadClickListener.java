/*
 * Forwards each click to ShopActivity.reloadButtonClick together with the held activity and the
 * clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class ShopReloadClickListener implements View.OnClickListener {
    public final ShopActivity activity;

    public ShopReloadClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShopActivity.reloadButtonClick(activity, view);
    }
}
