/*
 * Captures a SecondaryFlagAnimator plus a float and a boolean fixed at construction, and passes
 * them unchanged to SecondaryFlagAnimator.update every time it is run.
 */
package com.elneria.mindfuleating;

public final class SecondaryFlagUpdateRunnable implements Runnable {
    public final PlayerController.SecondaryFlagAnimator owner;
    public final float value;
    public final boolean flag;

    public SecondaryFlagUpdateRunnable(PlayerController.SecondaryFlagAnimator owner, float value, boolean flag) {
        this.owner = owner;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void run() {
        PlayerController.SecondaryFlagAnimator.update(owner, value, flag);
    }
}
