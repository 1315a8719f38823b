package com.elneria.mindfuleating;

import android.view.View;

/**
 * Forwards each click to the static ShareActivity.handleFacebookLikeClick with the held activity.
 */
public final class ShareClickListener2
  implements View.OnClickListener
{
  public final ShareActivity activity;
  
  public ShareClickListener2(ShareActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
      ShareActivity.handleFacebookLikeClick(activity, view);
  }
}
