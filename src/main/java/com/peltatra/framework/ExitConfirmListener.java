/*
 * Confirms exit: dismissing first clears the showing flag through the dismiss listener, exitGame
 * then tears down the banner views and runs the configured exit action, the activity finishes, and
 * onExit runs last if given.
 */
package com.peltatra.framework;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.peltatra.framework.ui.ReadyCallback;

class ExitConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Activity activity;
	private final ReadyCallback callback;

	ExitConfirmListener(Dialog dialog, Activity activity,
			ReadyCallback exitCallback) {
		this.dialog = dialog;
		this.activity = activity;
		this.callback = exitCallback;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ExitAdManager.exitGame(activity);
		activity.finish();
		if (callback != null)
			callback.onExit();
	}
}
