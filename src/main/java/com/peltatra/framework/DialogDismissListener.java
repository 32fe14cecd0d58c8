/*
 * Clears ExitAdManager.dialogShowing on every dismissal, letting showExitDialog open a new dialog.
 */
package com.peltatra.framework;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		ExitAdManager.dialogShowing = false;
	}

}
