package com.peltatra.framework;

import android.app.Dialog;
import android.view.View;

import com.peltatra.framework.ui.PendingAction;

class CancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final PendingAction callback;

	CancelClickListener(Dialog dialog, PendingAction cancelCallback) {
		this.dialog = dialog;
		this.callback = cancelCallback;
	}

	@Override
	public void onClick(View v) {
		// Same steps as DismissWithCallbackListener: dismiss, optional onLoaded, then ads shown
		// again.
		dialog.dismiss();
		if (callback != null)
			callback.onLoaded();
		
		ExitAdManager.showAds();
	}
}
