/*
 * Tests the image ad screen under Robolectric. Each test writes {key=value} entries into the
 * "online_config" preferences and a 2x2 PNG into the cache, and records that image's version as
 * the hash of its URL. It then builds activities and drives them with the main looper's fake clock
 * and synthetic touches. Every helper that writes config or cache data runs before the activity is
 * built, so the activity sees the finished state when it is created. The tests cover closing after
 * a duration, tap areas that open a page or close, rejection of expired or missing images, and a
 * background download when image_url changes.
 */
package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GetInstallerPackageNameMode;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
public class ImageAdActivityTest {
	/**
	 * Nothing is served at this address in these tests. Only the string and its hash matter,
	 * because cacheImage records IMAGE.hashCode() as the version of the cached file.
	 */
	static final String IMAGE = "http://127.0.0.1:1/ad.png";
	AppConfig app;

	@Before
	public void setUp() {
		// The cast requires the test application to be an AppConfig; any other application class
		// makes every test fail here with a ClassCastException.
		app = (AppConfig) RuntimeEnvironment.getApplication();
		// a missing image file decodes to null
		ShadowBitmapFactory.setAllowInvalidImageData(false);
	}

	private static String day(long offsetDays) {
		// Shifts the current time by whole days of 86,400,000 ms and formats the result as yyMMdd,
		// the form used for expire_date. For example, day(0) is today, which must still count as
		// available, and day(-1) is yesterday, which must not.
		return new SimpleDateFormat("yyMMdd").format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
	}

	/** A duration and both areas, then the given entries. */
	private void config(String params) {
		// When params repeats a key, the later entry wins: the first test appends {duration=3}
		// after the default {duration=5} and expects a close at 3 s. Scaled to the 2x2 image, a
		// tap at (0.2,0.2) maps to (0.4,0.4), inside 0,0,1,1. A tap at (0.9,0.9) maps to
		// (1.8,1.8), inside 1,1,2,2, and (0.6,0.1) maps to (1.2,0.2), inside neither.
		configOnly("{duration=5}{ok_button_position=0,0,1,1}{exit_button_position=1,1,2,2}" + params);
	}

	private void configOnly(String params) {
		// commit() writes synchronously, so the activity built next sees the new params; apply()
		// could leave that ordering to chance.
		app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString("image_ad_params", params)
				.commit();
	}

	/** The 2x2 image of IMAGE is in the cache. */
	private void cacheImage() throws Exception {
		// The file is named .jpg although it holds PNG bytes; the name is what gets looked up, as
		// the test that deletes it shows.
		FileOutputStream out = new FileOutputStream(new File(AppConfig.cacheDir, "image_ad.jpg"));
		out.write(KenelServiceTest.png());
		out.close();
		// A version that does not match the hash of image_url makes the ad unavailable until a
		// download records the new hash, as the last test checks.
		app.getSettings().setImageVersion(IMAGE.hashCode());
	}

	/**
	 * Sends only an ACTION_UP, with equal down and event times, so the view must act on release
	 * without a preceding ACTION_DOWN.
	 */
	private static void tap(ImageAdActivity a, float fx, float fy) {
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		ImageAdView view = (ImageAdView) content.getChildAt(0);
		// A zero width would mean setup() never laid out the view, and every tap would land at
		// 0,0.
		assertTrue(view.getWidth() > 0);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
				fx * view.getWidth(), fy * view.getHeight(), 0));
	}

	@Test
	public void showsCachedImageClosesAfterDurationAndAreasOpenUrlOrClose() throws Exception {
		cacheImage();
		config("{image_url=" + IMAGE + "}{url=http://127.0.0.1:1/game}{duration=3}{expire_date=" + day(0)
				+ "}{web_embedded=on}");
		assertTrue(ImageAdActivity.isAdAvailable(app));
		assertTrue(ExitAdManager.handleAction(app, "action://splash"));
		assertEquals(ImageAdActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		ImageAdActivity a = Robolectric.buildActivity(ImageAdActivity.class).setup().get();
		assertFalse(a.isFinishing());
		// idleFor advances the main looper clock and runs tasks that fall due. 2900 ms is just
		// short of the 3 s duration, and 200 ms more passes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(a.isFinishing());

		// A new activity is built because the first one is already finishing.
		a = Robolectric.buildActivity(ImageAdActivity.class).setup().get();
		tap(a, 0.6f, 0.1f); // outside both areas
		assertFalse(a.isFinishing());
		tap(a, 0.2f, 0.2f);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:1/game", page.getStringExtra("url"));
		// Opening the page also finishes the ad.
		assertTrue(a.isFinishing());

		// Without web_embedded and with the default 5 s duration, the second area still only
		// closes the ad and starts nothing.
		config("{image_url=" + IMAGE + "}{url=http://127.0.0.1:1/game}");
		a = Robolectric.buildActivity(ImageAdActivity.class).setup().get();
		tap(a, 0.9f, 0.9f);
		assertTrue(a.isFinishing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void noDurationOrAreasShowsForFiveSecondsWithNoAreas() throws Exception {
		cacheImage();
		// configOnly skips the defaults, so there is no duration and no areas. Both taps must then
		// be ignored, and the close must come between 4900 and 5100 ms.
		configOnly("{image_url=" + IMAGE + "}{url=http://127.0.0.1:1/game}");
		ImageAdActivity a = Robolectric.buildActivity(ImageAdActivity.class).setup().get();
		tap(a, 0.2f, 0.2f);
		tap(a, 0.9f, 0.9f);
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(a.isFinishing());
	}

	@Test
	public void expiredDateOrMissingImageCloses() throws Exception {
		cacheImage();
		config("{image_url=" + IMAGE + "}{url=http://127.0.0.1:1/game}{expire_date=" + day(-1) + "}");
		assertFalse(ImageAdActivity.isAdAvailable(app));
		// With an expired date, create() alone must already finish the activity, before it is
		// started or resumed.
		assertTrue(Robolectric.buildActivity(ImageAdActivity.class).create().get().isFinishing());

		config("{image_url=" + IMAGE + "}{url=http://127.0.0.1:1/game}{expire_date=" + day(1) + "}");
		assertTrue(ImageAdActivity.isAdAvailable(app));
		// The date is valid, so only the missing file can make the screen close; the existing
		// comment in setUp says such a file decodes to null.
		new File(AppConfig.cacheDir, "image_ad.jpg").delete();
		assertTrue(Robolectric.buildActivity(ImageAdActivity.class).setup().get().isFinishing());
	}

	@Test
	public void newImageUrlDownloadsTheImage() throws Exception {
		// Answers every path with the PNG, so new.png downloads as a 2x2 image.
		HttpServer server = KenelServiceTest.serve(path -> KenelServiceTest.png());
		try {
			cacheImage();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/new.png";
			config("{image_url=" + url + "}{url=http://127.0.0.1:1/game}");
			// The cached file carries IMAGE's hash, not this URL's, so the ad counts as
			// unavailable.
			assertFalse(ImageAdActivity.isAdAvailable(app));
			assertNotNull(Robolectric.buildActivity(ImageAdActivity.class).create().get());
			// The download runs off the test thread. Polling for up to 200 × 25 ms = 5 s ends as
			// soon as the version changes.
			for (int i = 0; i < 200 && app.getSettings().getImageVersion() != url.hashCode(); i++) {
				Thread.sleep(25);
			}
			assertEquals(url.hashCode(), app.getSettings().getImageVersion());
			assertTrue(new File(AppConfig.cacheDir, "image_ad.jpg").length() > 0);
			// The image must have moved from the temporary file into image_ad.jpg, leaving no
			// temporary file behind.
			assertFalse(new File(AppConfig.cacheDir, "image_ad_tmp.jpg").exists());
			assertTrue(ImageAdActivity.isAdAvailable(app));
		} finally {
			// stop(0) runs in finally so the port is released even if an assertion fails.
			server.stop(0);
		}
	}
}
