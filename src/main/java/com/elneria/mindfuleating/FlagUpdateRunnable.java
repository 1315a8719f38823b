/*
 * Captures a FlagAnimator with a float and a boolean taken at construction, and passes exactly
 * those fixed values to FlagAnimator.update each time it runs.
 */
package com.elneria.mindfuleating;

public final class FlagUpdateRunnable implements Runnable {
    public final PlayerController.FlagAnimator owner;
    public final float value;
    public final boolean flag;

    public FlagUpdateRunnable(PlayerController.FlagAnimator owner, float value, boolean flag) {
        this.owner = owner;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void run() {
        PlayerController.FlagAnimator.update(owner, value, flag);
    }
}
