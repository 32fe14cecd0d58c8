/*
 * Tests that WebViewActivity loads the url extra with query parameters for the package, channel,
 * locale and device appended. When the app has no meta-data the channel falls back to a fixed
 * value. Link clicks go through UrlOverrideClient and must load on the main thread.
 */
package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void loadsUrlWithPackageChannelLocaleAndDevice() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("url", "http://127.0.0.1:1/page");
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		String loaded = shadowOf(a.webView).getLastLoadedUrl();
		// The given URL has no query, so the parameters follow a "?": id is the package, ch the
		// channel, l the default locale, and dd a device value.
		String prefix = "http://127.0.0.1:1/page?id=com.game.zdefense&ch=default&l=" + Locale.getDefault() + "&dd=";
		assertTrue(loaded, loaded.startsWith(prefix));
		// dd must be non-empty and must not be the literal text "null".
		assertTrue(loaded, loaded.length() > prefix.length() && !loaded.endsWith("null"));
		assertEquals(UrlOverrideClient.class, shadowOf(a.webView).getWebViewClient().getClass());
	}

	@Test
	public void noMetaDataGivesDefaultChannel() {
		Context app = RuntimeEnvironment.getApplication();
		// Clearing the application meta-data removes the channel value that the first test reads
		// as "default".
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
		Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "http://127.0.0.1:1/page");
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertTrue(shadowOf(a.webView).getLastLoadedUrl().contains("&ch=Google&"));
	}

	@Test
	public void linkLoadsOnTheMainThread() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("url", "http://127.0.0.1:1/page");
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		Thread[] loader = new Thread[1];
		// The replacement WebView records the thread that calls loadUrl instead of loading
		// anything.
		a.webView = new WebView(a) {
			@Override
			public void loadUrl(String url) {
				loader[0] = Thread.currentThread();
			}
		};
		new UrlOverrideClient(a).shouldOverrideUrlLoading(a.webView, "http://127.0.0.1:1/next");
		// Idling runs a load that was posted to the main looper. The poll of up to 200 × 10 ms
		// then covers a load that arrives from another thread.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && loader[0] == null; i++) {
			Thread.sleep(10);
		}
		assertEquals(Looper.getMainLooper().getThread(), loader[0]);
	}
}
