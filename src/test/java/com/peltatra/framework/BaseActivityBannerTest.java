/*
 * Checks BaseActivity's banner placement from the online config: each case writes base_params as
 * brace-wrapped key=value pairs and an install time a given number of milliseconds ago, then
 * creates the activity and asks for a banner. The banner type picks which view field is filled,
 * gravity and alpha go into its window layout params, and ad_delay, counted here in seconds since
 * install, holds the banner back. Replacing or destroying a banner must leave none attached to a
 * window.
 */
package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityBannerTest {
	static final int BOTTOM_LEFT = Gravity.BOTTOM | Gravity.LEFT;
	static final int TOP_CENTER = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	ActivityController<BaseActivity> controller;

	/**
	 * Both values are committed before create so they are in place when the activity is made;
	 * controller is kept so a test can destroy the activity.
	 */
	private BaseActivity start(String baseParams, long installedAgoMs) {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
				.putString("base_params", baseParams).commit();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong("installTime", System.currentTimeMillis() - installedAgoMs).commit();
		controller = Robolectric.buildActivity(BaseActivity.class).create();
		return controller.get();
	}

	@Test
	public void bannerOfConfiguredTypeIsPlacedOnceAdDelayHasPassed() {
		// Installed 120 s ago, past the 60 s delay.
		BaseActivity a = start("{ad_delay=60}{banner_ad_type=inmobi}{banner_ad_id=im1}{banner_ad_alpha=0.5}", 120000);
		a.showBannerAd(BOTTOM_LEFT, "back");
		assertNotNull(a.inMobiView.getParent());
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) a.inMobiView.getLayoutParams();
		assertEquals(BOTTOM_LEFT, lp.gravity);
		// The configured 0.5 alpha reaches the layout params.
		assertEquals(0.5f, lp.alpha, 0f);
		// Only the configured type's view is created.
		assertNull(a.adMobView);

		a = start("{ad_delay=60}{banner_ad_type=mm}{banner_ad_id=m1}", 120000);
		a.showBannerAd(TOP_CENTER, "back");
		assertNotNull(a.millennialView.getParent());

		// no type: the AdMob banner with the caller's id
		a = start("{ad_delay=60}", 120000);
		a.showBannerAd(TOP_CENTER, "back");
		assertNotNull(a.adMobView.getParent());
	}

	@Test
	public void bannerShownAgainOrDestroyedLeavesNoWindow() {
		BaseActivity a = start("{ad_delay=60}{banner_ad_type=admob}{banner_ad_id=a1}", 120000);
		a.showBannerAd(BOTTOM_LEFT, "back");
		View first = a.adMobView;
		a.showBannerAd(BOTTOM_LEFT, "back");
		// Removal may be posted to the main looper, so it is idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		// The first banner is detached while the second stays attached.
		assertNull(first.getParent());
		assertNotNull(a.adMobView.getParent());
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying the activity detaches the banner too.
		assertNull(a.adMobView.getParent());
	}

	@Test
	public void noBannerWithinAdDelayOrWhenSwitchedOff() {
		// 120 s since install falls inside a 600 s delay.
		BaseActivity a = start("{ad_delay=600}{banner_ad_type=admob}{banner_ad_id=a1}", 120000);
		a.showBannerAd(BOTTOM_LEFT, "back");
		assertNull(a.adMobView);

		// The switch matches despite spaces and case, so " Off " turns banners off.
		a = start("{ad_delay=60}{banner_ad_type=admob}{banner_ad_id=a1}{banner_ad_switch= Off }", 120000);
		a.showBannerAd(BOTTOM_LEFT, "back");
		assertNull(a.adMobView);

		// missing ad_delay: one day
		a = start("{banner_ad_type=admob}{banner_ad_id=a1}", 3600000);
		a.showBannerAd(BOTTOM_LEFT, "back");
		assertNull(a.adMobView);
	}
}
