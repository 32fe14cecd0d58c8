package com.peltatra.framework;

class UrlLoadRunnable implements Runnable {
	final UrlOverrideClient client;
	private final String url;

	UrlLoadRunnable(UrlOverrideClient client, String url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public void run() {
		// UrlOverrideClient runs it on the UI thread, where WebView calls belong.
		client.host.webView.loadUrl(url);
	}
}
