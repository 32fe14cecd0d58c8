package com.peltatra.framework;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.peltatra.framework.ui.PendingAction;

class CancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final PendingAction callback;
	private Activity activity;

	CancelClickListener(Dialog dialog, PendingAction cancelCallback) {
		this.dialog = dialog;
		this.callback = cancelCallback;
	}

	/** Closes an activity shown as a dialog, such as RecommendActivity. */
	CancelClickListener(Activity activity) {
		this(null, null);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same steps as DismissWithCallbackListener: dismiss, optional onCancel, then ads shown
		// again.
		if (activity != null) activity.finish(); else dialog.dismiss();
		if (callback != null)
			callback.onCancel();
		
		ExitAdManager.showAds();
	}
}
