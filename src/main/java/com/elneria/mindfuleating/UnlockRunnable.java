/*
 * Runnable that calls UnlockActivity.runIconAnimation for the activity given at construction.
 */
package com.elneria.mindfuleating;

public final class UnlockRunnable implements Runnable {
	public final UnlockActivity unlockActivity;

	public UnlockRunnable(final UnlockActivity unlockActivity) {
		this.unlockActivity = unlockActivity;
	}

	@Override
	public final void run() {
		UnlockActivity.runIconAnimation(unlockActivity);
	}
}
