/*
 * Captures a listener, a progress value and a final flag as a Runnable; run hands them to
 * ProgressListener.deliverProgress, so delivery happens on whatever thread executes it.
 */
package com.elneria.mindfuleating;

public final class PostProgressTask
  implements Runnable
{
  public final PlayerController.ProgressListener listener;
  
  public final float progress;
  
  public final boolean isFinal;
  
  public PostProgressTask(PlayerController.ProgressListener listener, float progress, boolean isFinal)
  {
    this.listener = listener;
    this.progress = progress;
    this.isFinal = isFinal;
  }
  
  @Override
  public final void run()
  {
      PlayerController.ProgressListener.deliverProgress(this.listener, this.progress, this.isFinal);
  }
}
