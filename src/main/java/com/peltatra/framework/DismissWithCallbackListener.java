package com.peltatra.framework;

import android.app.Dialog;
import android.view.View;

import com.peltatra.framework.ui.CancelCallback;

class DismissWithCallbackListener implements View.OnClickListener {
	private final Dialog dialog;
	private final CancelCallback callback;

	DismissWithCallbackListener(Dialog dialog, CancelCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Dismiss first, then the optional callback, then the banner ads become visible again.
		dialog.dismiss();
		if (callback != null)
			callback.onCancel();
		
		ExitAdManager.showAds();
	}
}
