/*
 * Forwards each click to HomeActivity.onPlayClick together with the held activity and the clicked
 * view.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class HomePlayClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomePlayClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity.onPlayClick(activity, view);
    }
}
