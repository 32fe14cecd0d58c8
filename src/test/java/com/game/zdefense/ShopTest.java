/*
 * Drives the coin shop, scene 4, through a real launch: online-config values are written first,
 * the GL surface is created by hand, and the scene switch is pumped by drawing frames until it
 * lands. IabHelper decides whether the next purchase pays, so a pack tap is checked both when
 * billing declines, leaving gold untouched, and when it pays, adding the pack amount to
 * GameConfig.gold and to the save. Malformed config values are checked against the defaults the
 * shop falls back to.
 */
package com.game.zdefense;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;

import com.game.billing.IabHelper;
import com.game.render.GameView;
import com.game.stub.FakeGL;
import com.game.zdefense.battle.SceneHarness;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The coin shop (scene 4) through GameActivity, GameScene and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopTest {
	private final GL10 gl = FakeGL.create();
	private GameActivity activity;

	/**
	 * Every test starts with the next purchase unpaid, so a tap pays only after a test calls
	 * payNextPurchase(true).
	 */
	@Before
	public void unpaid() {
		IabHelper.payNextPurchase(false);
	}

	/** Launches with these online-config settings and opens the shop. */
	private void openShop(String... config) {
		// config is read as key, value pairs, so it must hold an even count; an odd count throws
		// ArrayIndexOutOfBoundsException. The values are committed before the activity is built so
		// they are in place at launch.
		android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < config.length; i += 2) e.putString(config[i], config[i + 1]);
		e.commit();
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameView view = activity.findViewById(R.id.game_view);
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 800, 480);
		view.onDrawFrame(gl);
		GameScene.switchScene(4, 0);
		// Frames are drawn until currentScene catches up with nextScene, at most 500, so a switch
		// that never completes fails the assertion below instead of looping forever.
		for (int i = 0; i < 500 && GameScene.currentScene != GameScene.nextScene; i++) view.onDrawFrame(gl);
		assertEquals(4, GameScene.currentScene);
	}

	/** Presses and releases on the pack at (x, y) in the 800x480 design space, origin bottom left. */
	private void tap(float x, float y) {
		// Both events go through the activity with design y flipped: 343 becomes view y 137.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 480 - y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 480 - y, 0));
	}

	private int savedGold() {
		// Reads the gold stored in the save3 preferences, -1 when none has been written.
		return activity.getSharedPreferences("save3", Context.MODE_PRIVATE).getInt("gold", -1);
	}

	@Test
	public void packTapPaysOnlyWhenBillingPays() {
		openShop("coins1", "3000");
		GameConfig.gold = 500;
		// An unpaid tap still sets currentSku to the pack's id but leaves the 500 gold as it was.
		tap(212, 343);
		assertEquals(500, GameConfig.gold);
		assertEquals("coins001", GameActivity.currentSku);

		IabHelper.payNextPurchase(true);
		tap(212, 343);
		// Paid, the configured 3000 is added: 500 + 3000 = 3500, written to the save as well.
		assertEquals(3500, GameConfig.gold);
		assertEquals(3500, savedGold());

		// With no new payNextPurchase call the paid answer covered one purchase only, so this tap
		// adds nothing.
		tap(212, 343);
		assertEquals(3500, GameConfig.gold);
	}

	@Test
	public void malformedAmountOrPriceFallsBackToPackDefault() throws Exception {
		openShop("coins2", "lots", "coins2_price", "free", "coins3_price", "1.5");
		// shopScene is a private static field, read by reflection with a null target.
		Field shopScene = GameScene.class.getDeclaredField("shopScene");
		shopScene.setAccessible(true);
		Object shop = shopScene.get(null);
		// "free" is not a number, so price2 keeps 4.99, while price3 parses from "1.5".
		assertEquals(4.99f, (Float) SceneHarness.get(shop, "price2"), 0f);
		assertEquals(1.5f, (Float) SceneHarness.get(shop, "price3"), 0f);
		GameConfig.gold = 0;
		IabHelper.payNextPurchase(true);
		tap(592, 343);
		// Starting from 0 gold, the save holds exactly what the pack at x 592 paid: 10500.
		assertEquals(10500, savedGold());
	}
}
