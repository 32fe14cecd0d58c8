package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
		String prefix = "http://127.0.0.1:1/page?id=com.game.zdefense&ch=default&l=" + Locale.getDefault() + "&dd=";
		assertTrue(loaded, loaded.startsWith(prefix));
		assertTrue(loaded, loaded.length() > prefix.length() && !loaded.endsWith("null"));
		assertEquals(UrlOverrideClient.class, shadowOf(a.webView).getWebViewClient().getClass());
	}
}
