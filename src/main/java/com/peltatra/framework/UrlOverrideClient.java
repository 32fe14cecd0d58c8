package com.peltatra.framework;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
	final WebViewActivity host;

	UrlOverrideClient(WebViewActivity host) {
		this.host = host;
	}

	/**
	 * Opens market: links in the market app; all other URLs are loaded in the
	 * web view on the UI thread.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		int urlType = 0;
		if (url.contains("http://")) {
			urlType = 1;
		} else if (url.contains("market:")) {
			urlType = 2;
		}
		switch (urlType) {
		case 2:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			host.startActivity(intent);
			break;
		default:
			host.runOnUiThread(new UrlLoadRunnable(this, url));
			break;
		}
		// Always true, so the WebView never handles a navigation itself.
		return true;
	}
}
