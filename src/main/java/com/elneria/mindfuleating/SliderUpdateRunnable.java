/*
 * Captures a SliderAnimator and two floats fixed at construction, and passes them, first then
 * second, to SliderAnimator.update each time it runs. Later changes elsewhere do not reach a
 * runnable that has already been built.
 */
package com.elneria.mindfuleating;

public final class SliderUpdateRunnable implements Runnable {
    public final PlayerController.SliderAnimator target;
    public final float firstValue;
    public final float secondValue;

    public SliderUpdateRunnable(PlayerController.SliderAnimator target, float firstValue, float secondValue) {
        this.target = target;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        PlayerController.SliderAnimator.update(target, firstValue, secondValue);
    }
}
