/*
 * Holds an ArrayAnimator with two float arrays and a boolean array and, when run, passes them to
 * the static ArrayAnimator.update. The arrays are kept by reference, so writes made to them before
 * run are seen.
 */
package com.elneria.mindfuleating;

public final class ArrayUpdateRunnable implements Runnable {
    public final PlayerController.ArrayAnimator owner;
    public final float[] values;
    public final boolean[] flags;
    public final float[] otherValues;

    public ArrayUpdateRunnable(PlayerController.ArrayAnimator owner, float[] values, boolean[] flags, float[] otherValues) {
        this.owner = owner;
        this.values = values;
        this.flags = flags;
        this.otherValues = otherValues;
    }

    @Override
    public final void run() {
        PlayerController.ArrayAnimator.update(owner, values, flags, otherValues);
    }
}
