/*
 * Dialog click listener that passes the dialog and the index of the pressed button to
 * UnlockActivity.discountDismissClick for its stored activity.
 */
package com.elneria.mindfuleating;

import android.content.DialogInterface;

public final class UnlockDialogListener implements DialogInterface.OnClickListener {
	public final UnlockActivity unlockActivity;

	public UnlockDialogListener(final UnlockActivity unlockActivity) {
		this.unlockActivity = unlockActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UnlockActivity.discountDismissClick(unlockActivity, dialog, which);
	}
}
