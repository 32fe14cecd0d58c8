package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltatra.framework.moreexchange.MoreGamesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartExitActionTest {
	Activity activity;

	/** A smart-wall ad class as a game names it in AppConfig.smartWallClass. */
	public static class Wall {
		/**
		 * Static so the test can read it without a reference to the instance that ExitAdManager
		 * creates; it is reset in setUp.
		 */
		static int shown;

		public Wall(Context context) {
		}

		public void startSmartWallAd() {
			shown++;
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Wall.shown = 0;
	}

	private void config(String key, String value) {
		activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * Each call consumes one started intent. It returns null when none is left, which is how the
	 * tests check that nothing started.
	 */
	private String started() {
		Intent i = shadowOf(activity).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void startAndExitActionsRunOnlyWhenSwitchedOn() {
		// exe=on runs cmd, exe=off skips it, and exe=true is also accepted as on.
		config("start_action", "{exe=on}{cmd=action://recommend}");
		ExitAdManager.runStartAction(activity);
		assertEquals(RecommendActivity.class.getName(), started());

		config("start_action", "{exe=off}{cmd=action://recommend}");
		ExitAdManager.runStartAction(activity);
		assertNull(started());

		config("exit_game_action", "{exe=true}{cmd=action://share}");
		ExitAdManager.exitGame(activity);
		assertEquals(RateActivity.class.getName(), started());
		// Exiting the game must also set the static gameExited flag.
		assertTrue(AppConfig.gameExited);
	}

	@Test
	public void eachActionStartsItsTarget() {
		assertTrue(ExitAdManager.handleAction(activity, "action://open"));
		// "open" starts the game's main activity, named by class.
		assertEquals("com.game.zdefense.GameActivity", started());

		assertTrue(ExitAdManager.handleAction(activity, "action://more?page=games"));
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreGamesActivity.class.getName(), more.getComponent().getClassName());
		// The query parameter page is passed on as an extra of the same name.
		assertEquals("games", more.getStringExtra("page"));

		((AppConfig) activity.getApplication()).smartWallClass = Wall.class.getName();
		assertTrue(ExitAdManager.handleAction(activity, "action://ad?p=airpush&id=w1"));
		assertEquals(1, Wall.shown);

		// no image ad cached: the splash does not open
		assertFalse(ExitAdManager.handleAction(activity, "action://splash"));
		assertNull(started());

		config("on_launcher", "{exe=on}{appid=a}{appsignature=s}");
		// Even with on_launcher switched on and both values set, this action must return false and
		// start nothing.
		assertFalse(ExitAdManager.handleAction(activity, "action://chartboost"));
		assertNull(started());
	}
}
