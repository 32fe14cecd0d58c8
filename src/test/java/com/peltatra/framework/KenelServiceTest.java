/*
 * Tests the background fetch service against a local HTTP server. The server answers /list.json
 * with the exchange config, whose icon URLs point back to it, and answers every other path with a
 * 2x2 PNG. A fetch must save the exit and more lists, cache each icon under a net-<hash> name,
 * save the image ad with its version, and record a fetch time that blocks further fetches within
 * json_hour. When a later response is cut off, the last good config must remain for the next
 * start. serve and png are also used by other tests in this package.
 */
package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class KenelServiceTest {

	HttpServer server;
	/**
	 * Counts only config requests, so the test can tell whether a fetch reached the network. It is
	 * atomic because the server's handler threads update it.
	 */
	AtomicInteger configHits = new AtomicInteger();
	String base;
	/**
	 * A one-element array lets the handler lambda read a body that the test replaces later.
	 */
	final String[] json = new String[1];

	@Before
	public void startServer() throws Exception {
		server = serve(path -> {
			if (!path.equals("/list.json")) return png();
			configHits.incrementAndGet();
			return json[0].getBytes("UTF-8");
		});
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Built after base is known, because each icon URL includes the server's port. The handler
		// reads json[0] only when a request arrives.
		json[0] = "{\"exit\":[{\"name\":\"Tanks\",\"iconUrl\":\"" + base
				+ "/icon1.png\",\"packageName\":\"com.x.tanks\"}],\"more\":[{\"name\":\"Ships\",\"iconUrl\":\""
				+ base + "/icon2.png\",\"packageName\":\"com.x.ships\"}]}";
		// loadingIcons is a static field, so entries left by earlier tests in the same JVM are
		// cleared here.
		AppConfig.loadingIcons.clear();
		// missing icon files decode to null, so the service downloads them
		ShadowBitmapFactory.setAllowInvalidImageData(false);
	}

	/**
	 * Maps a request path to the full response body; it may throw IOException, as png() does.
	 */
	interface Body {
		byte[] at(String path) throws java.io.IOException;
	}

	/** An HTTP server on 127.0.0.1, on a free port, answering each path with body.at(path). */
	static HttpServer serve(Body body) throws java.io.IOException {
		// Port 0 lets the system pick a free port, which callers read back from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A single context at "/" catches every path, so Body alone decides each answer.
		server.createContext("/", ex -> {
			byte[] bytes = body.at(ex.getRequestURI().getPath());
			// The exact length is sent before the body. For HttpServer a length of 0 would switch
			// to chunked encoding.
			ex.sendResponseHeaders(200, bytes.length);
			OutputStream os = ex.getResponseBody();
			os.write(bytes);
			os.close();
		});
		server.start();
		return server;
	}

	static byte[] png() throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// Image type 1 is TYPE_INT_RGB, and the decoded image is 2 pixels wide, which other tests
		// check for.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, 1), "png", out);
		return out.toByteArray();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void fetchesConfigIconsAndImageAdThenSkipsWithinJsonHour() throws Exception {
		AppConfig app = (AppConfig) RuntimeEnvironment.getApplication();
		app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
				.putString("base_params", "{json_url=" + base + "/list.json}{json_hour=6}")
				.putString("image_ad_params", "{image_url=" + base + "/ad.jpg}").commit();
		// Before any fetch has been recorded, a fetch must be due.
		assertTrue(app.isFetchDue("6", 120000L));

		// fetch() polls until the recorded fetch time differs from the value passed.
		fetch(app, -1);

		assertEquals(1, configHits.get());
		assertEquals("Tanks", app.getExitGames().get(0).name);
		assertEquals("com.x.ships", app.getMoreGames().get(0).packageName);
		// An icon's cache name is "net-" followed by the hashCode of its full URL.
		File icon = new File(AppConfig.cacheDir, "net-" + (base + "/icon2.png").hashCode());
		assertTrue(icon.length() > 0);
		assertTrue(new File(AppConfig.cacheDir, "net-" + (base + "/icon1.png").hashCode()).exists());
		assertTrue(new File(AppConfig.cacheDir, "image_ad.jpg").exists());
		assertEquals((base + "/ad.jpg").hashCode(), app.getSettings().getImageVersion());
		assertTrue(!app.isFetchDue("6", 120000L));

		// the saved config is read back by a new start
		assertEquals("Ships", freshStart(app).getMoreGames().get(0).name);

		// within json_hour: no fetch, the service stops itself
		KenelService again = Robolectric.buildService(KenelService.class).create().get();
		// The second start, within json_hour, must stop the service without contacting the server.
		again.onStart(new Intent(), 2);
		assertTrue(shadowOf(again).isStoppedBySelf());
		// Waits so that any late request would still be counted before the check.
		Thread.sleep(200);
		assertEquals(1, configHits.get());

		// a later fetch that reads a cut-off config keeps the last good one for the next start
		json[0] = json[0].substring(0, 40);
		// Resetting the fetch time to 0 makes a fetch due again and gives fetch() a value to wait
		// past.
		app.getSettings().setJsonUpdateTime(0);
		fetch(app, 0);
		assertEquals(2, configHits.get());
		assertEquals("Ships", freshStart(app).getMoreGames().get(0).name);
	}

	/** Runs the fetch service and waits until it records a fetch time other than before. */
	private static void fetch(AppConfig app, long before) throws Exception {
		// The service fetches in the background. Polling for up to 10 s waits for the new fetch
		// time, and the extra 100 ms gives the rest of the fetch a margin after the time is
		// recorded.
		Robolectric.buildService(KenelService.class).create().get().onStart(new Intent(), 1);
		long end = System.currentTimeMillis() + 10000;
		while (app.getSettings().getJsonUpdateTime() == before && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		Thread.sleep(100);
	}

	private static AppConfig freshStart(AppConfig app) {
		// attachBaseContext is protected, so it is called by reflection. Passing the running app's
		// base context lets the new instance read the same preferences and cache, and onCreate
		// then loads them as a real start would.
		AppConfig fresh = new AppConfig();
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(fresh, "attachBaseContext",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
		fresh.onCreate();
		return fresh;
	}
}
