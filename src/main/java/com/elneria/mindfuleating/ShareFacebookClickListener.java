/*
 * Forwards each click to ShareActivity.handleFacebookShareClick together with the held activity
 * and the clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class ShareFacebookClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareFacebookClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShareActivity.handleFacebookShareClick(activity, view);
    }
}
