/*
 * Exercises ExitAdManager.showExitDialog on a plain activity, counting calls of the two callbacks
 * it is given: halts for the exit path and cancels for closing without exit. The exchange config
 * set through AppConfig chooses the layout: with no exit games the plain dialog shows, with two it
 * shows each game's name, description and cached icon. Buttons are clicked by resource name, and
 * each click idles the main looper so posted work has run before the checks. ExitAdManager and
 * AppConfig hold static state, reset in setUp, since a dialog flag left set would block the next
 * test's dialog.
 */
package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.framework.moreexchange.MoreGamesActivity;
import com.peltatra.framework.util.ResourceIds;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ExitAdManagerTest {

	Activity activity;
	AppConfig app;
	int cancels, halts;

	@Before
	public void setUp() {
		ExitAdManager.dialogShowing = false;
		ExitAdManager.gameIndex = 0;
		AppConfig.gameExited = false;
		// The test application is cast to AppConfig so tests can feed it exchange config.
		app = (AppConfig) RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Dialog show() {
		// halts counts the first callback and cancels the second.
		return ExitAdManager.showExitDialog(activity, () -> halts++, () -> cancels++, true);
	}

	private void click(Dialog d, String id) {
		// Ids are looked up by name at run time through ResourceIds.
		d.findViewById(ResourceIds.getId(activity, id)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void plainDialogNoAndOkCloseItMoreOpensListYesExits() {
		// a banner placed at launch: the dialog hides it, "no" shows it again, "yes" removes it
		app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
				.putString("base_params", "{ad_delay=60}{banner_ad_type=admob}{banner_ad_id=a1}").commit();
		// An install two minutes back with a 60 s delay lets the banner show.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong("installTime", System.currentTimeMillis() - 120000).commit();
		BaseActivity game = Robolectric.buildActivity(BaseActivity.class).create().get();
		game.showBannerAd(Gravity.BOTTOM, "back");
		View banner = game.adMobView;

		Dialog d = show();
		assertTrue(d.isShowing());
		assertEquals(View.GONE, banner.getVisibility());
		// With no exit games configured the layout has no game_name view.
		assertNull(d.findViewById(ResourceIds.getId(activity, "game_name")));
		// A second call while dialogShowing holds returns null.
		assertNull(show()); // no second dialog while one shows

		click(d, "no");
		assertFalse(d.isShowing());
		assertEquals(1, cancels);
		// Closing the dialog shows the banner again.
		assertEquals(View.VISIBLE, banner.getVisibility());

		d = show();
		assertNotNull(d);
		click(d, "ok");
		assertFalse(d.isShowing());
		// ok counts as a cancel too.
		assertEquals(2, cancels);

		// A more entry lets the more button open MoreGamesActivity.
		app.parseExchangeConfig("{\"more\":[{\"name\":\"M\",\"packageName\":\"com.m\"}]}");
		d = show();
		click(d, "more");
		assertFalse(d.isShowing());
		assertEquals(MoreGamesActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		d = show();
		click(d, "yes");
		assertFalse(d.isShowing());
		// yes finishes the activity, marks the game exited, runs the halt callback once and
		// detaches the banner.
		assertTrue(activity.isFinishing());
		assertTrue(AppConfig.gameExited);
		assertEquals(1, halts);
		assertNull(banner.getParent());
	}

	private android.graphics.Bitmap icon(Dialog d, String id) {
		// getBitmap is null when the icon was not loaded, as for the uncached first game.
		return ((android.graphics.drawable.BitmapDrawable) ((ImageView) d.findViewById(
				ResourceIds.getId(activity, id))).getDrawable()).getBitmap();
	}

	@Test
	public void twoGameDialogShowsGamesAndDownloadOpensMarket() throws Exception {
		app.parseExchangeConfig("{\"exit\":["
				+ "{\"name\":\"Tanks\",\"description\":\"Roll\",\"iconUrl\":\"http://h/t.png\",\"packageName\":\"com.x.tanks\"},"
				+ "{\"name\":\"Ships\",\"description\":\"Sail\",\"iconUrl\":\"http://h/s.png\",\"packageName\":\"com.x.ships\"}]}");
		// Invalid image data is not decoded, so only the real PNG written below yields a bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// A 2x2 PNG is written under the name the cache is read by, "net-" plus the icon URL's
		// hashCode, for the second game only.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, 1), "png",
				new File(AppConfig.cacheDir, "net-" + "http://h/s.png".hashCode()));

		Dialog d = show();
		assertEquals("Tanks", ((TextView) d.findViewById(ResourceIds.getId(activity, "game_name"))).getText().toString());
		assertEquals("Roll", ((TextView) d.findViewById(ResourceIds.getId(activity, "game_desc"))).getText().toString());
		assertEquals("Ships", ((TextView) d.findViewById(ResourceIds.getId(activity, "game_name1"))).getText().toString());
		assertEquals("Sail", ((TextView) d.findViewById(ResourceIds.getId(activity, "game_desc1"))).getText().toString());
		assertNotNull(icon(d, "game_icon1"));
		assertNull(icon(d, "game_icon")); // not cached

		// The second game's download button closes the dialog and opens its store page.
		click(d, "download1");
		assertFalse(d.isShowing());
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market URI carries the second game's package name.
		assertEquals("market://details?id=com.x.ships", market.getDataString());
	}
}
