/*
 * Click handler that dismisses the exit dialog, runs the optional onCancel callback, then makes
 * the banner views that showExitDialog hid visible again.
 */
package com.peltatra.framework;

import android.app.Dialog;
import android.view.View;

import com.peltatra.framework.ui.PendingAction;

class DismissWithCallbackListener implements View.OnClickListener {
	private final Dialog dialog;
	private final PendingAction callback;

	DismissWithCallbackListener(Dialog dialog, PendingAction callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (callback != null)
			callback.onCancel();
		
		ExitAdManager.showAds();
	}
}
