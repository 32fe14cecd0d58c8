/*
 * Shows a web page in a full-width WebView whose address comes from the intent's url extra, with a
 * query naming the package, distribution channel, default locale and a device identifier appended.
 * A small progress spinner sits centered beneath the web view, and UrlOverrideClient then sends
 * market links to the market app and loads every other link in the same view.
 */
package com.peltatra.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Locale;

public class WebViewActivity extends Activity {

	WebView webView;

	private String packageName;

	private String url = "";

	private RelativeLayout rootLayout;

	private ProgressBar progressBar;

	/**
	 * Fallback identifier: the MAC address from the current Wi-Fi connection info.
	 */
	public String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		packageName = this.getPackageName();
		// Stays "Google" when the package lookup throws NameNotFoundException or the manifest
		// gives no UMENG_CHANNEL meta-data.
		String channel = "Google";
		try {
			Bundle metaData = this
					.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA).metaData;
			if (metaData != null) channel = metaData.getString("UMENG_CHANNEL", channel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String query = "id=" + this.packageName;
		query = query + "&ch=" + channel;
		Locale locale = Locale.getDefault();
		// Locale.toString gives forms like en_US, so the query reads
		// id=<package>&ch=Google&l=en_US&dd=<id>.
		query = query + "&l=" + locale;

		String imei = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// A null or blank device id falls back to the Wi-Fi MAC address.
		if (imei == null || "".equals(imei.trim())) {
			imei = getMacAddress(this);
		}
		query = query + "&dd=" + imei;

		url = this.getIntent().getStringExtra("url");

		// The query is appended after a ?, so the extra must carry no query of its own; a missing
		// extra leaves url null and the text starts with null.
		url += "?" + query;

		setContentView(rootLayout);

		progressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(30, 30);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		progressBar.setLayoutParams(params);
		// Added first, so the later web view is drawn on top of the spinner.
		rootLayout.addView(progressBar);

		webView = new WebView(this);

		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rootLayout.addView(webView, webViewParams);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		// The later setBuiltInZoomControls(false) call is the one that stays in effect.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setNeedInitialFocus(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus();
		webView.loadUrl(url);

		// Set after the first loadUrl, so it governs the links followed from the loaded page.
		webView.setWebViewClient(new UrlOverrideClient(this));
	}

}
