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
		// Runs on the thread started by UrlOverrideClient, not on the UI thread.
		client.host.webView.loadUrl(url);
	}
}
