/*
 * Adapts a view click into a call to ShareActivity's static handler, passing both the activity
 * fixed at construction and the clicked view.
 */
package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards each click to the static ShareActivity.handleFacebookLikeClick with the held activity.
 */
public final class ShareFacebookLikeClickListener
  implements View.OnClickListener
{
  public final ShareActivity activity;
  
  public ShareFacebookLikeClickListener(ShareActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
      ShareActivity.handleFacebookLikeClick(activity, view);
  }
}
