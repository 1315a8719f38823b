/*
 * Forwards each click to ShareActivity.handleCrossClick together with the held activity and the
 * clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class ShareCloseClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareCloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShareActivity.handleCrossClick(activity, view);
    }
}
