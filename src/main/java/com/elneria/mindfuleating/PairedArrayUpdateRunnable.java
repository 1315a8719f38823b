/*
 * Holds a PairedArrayAnimator with two float arrays and two boolean arrays, and passes all four in
 * constructor order to PairedArrayAnimator.update when run. The arrays are stored by reference, so
 * update sees their contents at run time, not at construction.
 */
package com.elneria.mindfuleating;

public final class PairedArrayUpdateRunnable implements Runnable {
    public final PlayerController.PairedArrayAnimator owner;
    public final float[] values;
    public final boolean[] flags;
    public final float[] otherValues;
    public final boolean[] otherFlags;

    public PairedArrayUpdateRunnable(PlayerController.PairedArrayAnimator owner, float[] values, boolean[] flags, float[] otherValues, boolean[] otherFlags) {
        this.owner = owner;
        this.values = values;
        this.flags = flags;
        this.otherValues = otherValues;
        this.otherFlags = otherFlags;
    }

    @Override
    public final void run() {
        PlayerController.PairedArrayAnimator.update(owner, values, flags, otherValues, otherFlags);
    }
}
