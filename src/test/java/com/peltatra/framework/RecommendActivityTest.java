/*
 * Tests the dialog that recommends one app from "recommend_params". The dialog shows a title, a
 * description and an icon, which it downloads from a local server once and then reads from the
 * cache. Its download button opens app_url. It closes at once when the app is installed or
 * filtered, or when the params are incomplete, and such rejections use no showings. A daily count
 * and an interval limit further showings, measured from recommend_last.
 */
package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.framework.util.ResourceIds;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GetInstallerPackageNameMode;

@RunWith(RobolectricTestRunner.class)
// packages not installed throw, as on a device
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
public class RecommendActivityTest {
	HttpServer server;
	/**
	 * The server serves only icons, so every request counts as an icon download.
	 */
	AtomicInteger iconHits = new AtomicInteger();
	String icon;

	@Before
	public void startServer() throws Exception {
		server = KenelServiceTest.serve(path -> {
			iconHits.incrementAndGet();
			return KenelServiceTest.png();
		});
		// Includes the port, so the icon URL is known only after the server has started.
		icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/tanks.png";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * The 2 ms sleep lets the clock move past the last showing when show_interval=0. extra is
	 * appended after a complete set of app params.
	 */
	private RecommendActivity start(String extra) throws InterruptedException {
		Thread.sleep(2);
		RuntimeEnvironment.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE)
				.edit().putString("recommend_params", "{app_title=Tanks}{app_desc=Drive a tank}"
						+ "{app_url=market://details?id=com.x.tanks}{app_icon=" + icon + "}" + extra)
				.commit();
		return Robolectric.buildActivity(RecommendActivity.class).setup().get();
	}

	/**
	 * Polls for up to 200 × 25 ms = 5 s, idling the main looper each round so that a posted icon
	 * update is applied. It returns 2 once the downloaded 2x2 bitmap is shown and -1 on timeout,
	 * which fails the caller's assertion.
	 */
	private static int iconWidth(RecommendActivity a) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// the layout's own icon shows until the download arrives
			if (a.iconView.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) a.iconView.getDrawable()).getBitmap().getWidth() == 2) {
				return 2;
			}
			Thread.sleep(25);
		}
		return -1;
	}

	private static void click(RecommendActivity a, String name) {
		a.findViewById(ResourceIds.getId(a, name)).performClick();
	}

	@Test
	public void showsAppWithIconDownloadedOnceAndDownloadOpensAppUrl() throws Exception {
		RecommendActivity a = start("{show_interval=0}");
		assertFalse(a.isFinishing());
		assertEquals("Tanks", ((TextView) a.findViewById(ResourceIds.getId(a, "r_dlg_title"))).getText().toString());
		assertEquals("Drive a tank", ((TextView) a.findViewById(ResourceIds.getId(a, "r_dlg_desc"))).getText().toString());
		assertEquals(2, iconWidth(a));
		click(a, "r_dlg_download");
		assertEquals("market://details?id=com.x.tanks", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(a.isFinishing());

		// same icon URL: read from the cache, no second download
		a = start("{show_interval=0}");
		assertEquals(2, iconWidth(a));
		// Across two showings with the same URL, the server saw exactly one request.
		assertEquals(1, iconHits.get());
		click(a, "r_dlg_cancel");
		assertTrue(a.isFinishing());
	}

	/**
	 * The package is installed before its installer name is set, because in REALISTIC mode setting
	 * the name for an absent package throws.
	 */
	static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		RuntimeEnvironment.getApplication().getPackageManager()
				.setInstallerPackageName(pkg, "com.android.vending");
	}

	@Test
	public void installedOrFilteredPackageAndIncompleteParamsCloseAtOnce() throws Exception {
		install("com.x.other");
		// filter_packages is a comma-separated list; one installed entry is enough to close at
		// once. Installing the advertised package itself has the same effect.
		assertTrue(start("{show_interval=0}{filter_packages=com.y,com.x.other}").isFinishing());
		install("com.x.tanks");
		assertTrue(start("{show_interval=0}").isFinishing());

		// These params lack app_desc and app_icon.
		RuntimeEnvironment.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE)
				.edit().putString("recommend_params", "{app_title=Tanks}{app_url=http://x}").commit();
		assertTrue(Robolectric.buildActivity(RecommendActivity.class).setup().get().isFinishing());
		// rejected configs used no showings
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("recommend_count", 0));
	}

	@Test
	public void dailyQuotaCountsShowingsKeepsIntervalAndResetsNextDay() throws Exception {
		// show_count=2 allows two showings; the third start finishes at once.
		assertFalse(start("{show_count=2}{show_interval=0}").isFinishing());
		assertFalse(start("{show_count=2}{show_interval=0}").isFinishing());
		assertTrue(start("{show_count=2}{show_interval=0}").isFinishing());

		// Moving the last showing back 24 h gives it an earlier date, which clears the count,
		// while the next start without show_interval falls within the default interval.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("recommend_last", System.currentTimeMillis() - 86400000L).commit();
		assertFalse(start("{show_count=2}{show_interval=0}").isFinishing());
		assertTrue(start("{show_count=2}").isFinishing());

		// an interval that is not a number falls back to 6 h
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("recommend_last", System.currentTimeMillis() - 7 * 3600000L).commit();
		// 7 h is past the 6 h fallback, so the dialog shows.
		assertFalse(start("{show_count=9}{show_interval=6h}").isFinishing());
	}
}
