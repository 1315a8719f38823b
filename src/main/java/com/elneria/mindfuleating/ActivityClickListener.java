/*
 * Forwards each click to the static SettingsFragment.onFacebookLikeClick, passing the HomeActivity
 * captured at construction together with the clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public ActivityClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment.onFacebookLikeClick(this.activity, view);
    }
}
