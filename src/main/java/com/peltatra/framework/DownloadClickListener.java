/*
 * Built with the recommend dialog's params map, of which onClick reads only the app_url entry, so
 * that entry must hold a url string.
 */
package com.peltatra.framework;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * The recommend dialog's download button: opens the recommended app's app_url (a market or web
 * link) and closes the dialog.
 */
class DownloadClickListener implements View.OnClickListener {
	private final RecommendActivity activity;
	private final Map params;

	DownloadClickListener(RecommendActivity activity, Map params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(View v) {
		// The cast expects a String; NEW_TASK opens the link in its own task, and finish closes
		// the dialog once the link has been handed off.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) params.get("app_url")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
