/*
 * Forwards each click to ShareActivity.handleTwitterShareClick together with the held activity and
 * the clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class ShareTwitterClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareTwitterClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShareActivity.handleTwitterShareClick(activity, view);
    }
}
