/*
 * Packages a listener, a progress value and an exception as a Runnable; running it passes all
 * three unchanged to ProgressListener.deliverError, on whichever thread executes the task.
 */
package com.elneria.mindfuleating;

public final class PostErrorTask
  implements Runnable
{
  public final PlayerController.ProgressListener listener;
  
  public final float progress;
  
  public final Exception error;
  
  public PostErrorTask(PlayerController.ProgressListener listener, float progress, Exception error)
  {
    this.listener = listener;
    this.progress = progress;
    this.error = error;
  }
  
  @Override
  public final void run()
  {
    PlayerController.ProgressListener.deliverError(this.listener, this.progress, this.error);
  }
}
