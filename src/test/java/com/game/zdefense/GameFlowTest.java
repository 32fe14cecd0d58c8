/*
 * Each test launches GameActivity on a fake GL surface, then steps the scenes by tapping
 * design-space points, pressing back, pausing the controller or calling GameScene.switchScene. It
 * checks GameConfig statics, the save3 preferences and the shadowed media players. Scenes are
 * numbered 0 title, 1 equip menu, 2 battle, 3 stage result and 4 coin shop. Game state lives in
 * statics shared across tests, so each test sets what it relies on, such as GameConfig fields or a
 * fresh SoundEngine.
 */
package com.game.zdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.game.engine.sound.SoundEngine;
import com.game.engine.sound.SoundEntry;
import com.game.render.GameView;
import com.game.stub.FakeGL;
import com.game.zdefense.balance.ScoreCalculator;
import com.game.zdefense.enemy.SpriteButton;
import com.peltatra.framework.AppConfig;
import com.peltatra.framework.moreexchange.MoreGamesActivity;
import com.peltatra.framework.moreexchange.model.ExchangeItem;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** The game's scenes driven through GameActivity and GameScene, the GL thread played by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameFlowTest {
	private final GL10 gl = FakeGL.create();
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	private SharedPreferences save() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("save3", Context.MODE_PRIVATE);
	}

	private void launch() {
		// autoRestart is cleared first because it changes what pausing does, as the last pause
		// test shows.
		GameConfig.autoRestart = false;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// Window focus, surface creation and a sized surface all come before the first frame, the
		// order the GL thread would follow.
		activity.onWindowFocusChanged(true);
		GameView view = activity.findViewById(R.id.game_view);
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 800, 480);
		view.onDrawFrame(gl);
	}

	/** Draws frames until the scene switch has landed. */
	private void settle() {
		// The 500-frame cap keeps a switch that never lands from hanging the test; the extra frame
		// afterwards draws the new scene once.
		for (int i = 0; i < 500 && GameScene.currentScene != GameScene.nextScene; i++) {
			GameActivity.gameView.onDrawFrame(gl);
		}
		GameActivity.gameView.onDrawFrame(gl);
	}

	/** A tap at (x, y) in the 800x480 design space, origin bottom left. */
	private void tap(float x, float y) {
		// MotionEvent y counts from the top, so the design y is flipped against the 480-high
		// screen: tap(335, 105) lands at screen y 375.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 480 - y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 480 - y, 0));
	}

	private void back() {
		// The key goes straight to onKeyDown and skips the activity's key dispatch.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void switchTo(int scene) {
		GameScene.switchScene(scene, 0);
		settle();
		assertEquals(scene, GameScene.currentScene);
	}

	@Test
	public void titleTogglesAreSavedAndPlayStartsStageOne() {
		launch();
		assertEquals(0, GameScene.currentScene);
		// (730, 417) is the music toggle and (672, 417) the sound toggle; a saved flag of 1 means
		// off and 0 means on.
		tap(730, 417);
		assertFalse(GameConfig.musicOn);
		assertEquals(1, save().getInt("musicFlag", -1));
		tap(730, 417);
		assertTrue(GameConfig.musicOn);
		assertEquals(0, save().getInt("musicFlag", -1));
		tap(672, 417);
		assertFalse(GameConfig.soundOn);
		assertEquals(1, save().getInt("soundFlag", -1));

		((AppConfig) activity.getApplication()).getExchangeItems()
				.put("more", Collections.singletonList(new ExchangeItem()));
		// The title's More button at (335, 105) starts MoreGamesActivity, here with a one-item
		// more list put into the exchange config first.
		tap(335, 105);
		assertEquals(MoreGamesActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// a touch that starts off the buttons and lifts on More opens nothing
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 480 - 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 335, 480 - 105, 0));
		// getNextStartedActivity already consumed the earlier More start, so null here means the
		// stray touch started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// (335, 185) is Play: with no saved stage it goes straight to the battle, scene 2.
		tap(335, 185);
		settle();
		assertEquals(2, GameScene.currentScene);
	}

	@Test
	public void savedFlagsReadAtLaunchAndPlayOnLaterStageOpensMenu() throws Exception {
		// Flags of 1 mean music and sound off, and the saved stage is 3.
		save().edit().putInt("musicFlag", 1).putInt("soundFlag", 1).putInt("stage", 3).commit();
		GameConfig.musicOn = GameConfig.soundOn = true; // a new process's values
		launch();
		assertFalse(GameConfig.musicOn);
		assertFalse(GameConfig.soundOn);
		Field title = GameScene.class.getDeclaredField("titleScene");
		title.setAccessible(true);
		// The title's toggle buttons show as pressed for a setting that is off.
		assertTrue(((SpriteButton) field(title.get(null), "musicToggle")).isPressed());
		assertTrue(((SpriteButton) field(title.get(null), "soundToggle")).isPressed());
		// With a later stage saved, Play opens the equip menu and loads stage 3.
		tap(335, 185);
		settle();
		assertEquals(1, GameScene.currentScene);
		assertEquals(3, GameConfig.stage);
	}

	@Test
	public void pauseMenuPausesResumesAndRestarts() throws Exception {
		withMusic();
		launch();
		tap(335, 185);
		settle();
		tap(730, 425); // pause button
		assertTrue(GameScene.isPaused());
		tap(737, 60); // music off
		tap(737, 60); // and on again
		tap(330, 315); // resume
		assertFalse(GameScene.isPaused());
		assertTrue(player(ImageAssets.battleMusic).isPlaying()); // the battle track alone
		assertFalse(player(ImageAssets.menuMusic).isPlaying());
		// Back pauses only while battleStarted is false, as the back-key test also shows.
		GameScene.battleScene.battleStarted = false;
		back();
		assertTrue(GameScene.isPaused());
		// Restart returns to the equip menu, scene 1, and Continue there starts a new, unpaused
		// battle.
		tap(330, 220); // restart
		settle();
		assertEquals(1, GameScene.currentScene);
		tap(620, 419); // Continue: the new battle's clock runs
		settle();
		assertEquals(2, GameScene.currentScene);
		assertFalse(GameScene.isPaused());
	}

	@Test
	public void stageResultRewardsLevelsUpAndSaves() {
		launch();
		GameConfig.stage = 5;
		GameConfig.level = 1;
		GameConfig.exp = ScoreCalculator.expToLevelUp(1) - 20;
		GameConfig.gold = 1000;
		GameConfig.coins = 40;
		GameConfig.coinBonusPercent = 0;
		GameConfig.battleActive = true;
		switchTo(3);
		// win on stage 5: 50 + 5 * 7 + 40 coins, 20 + 5 + 40 / 2 experience
		assertEquals(1125, GameConfig.gold);
		assertEquals(2, GameConfig.level);
		assertEquals(25, GameConfig.exp);
		assertEquals(6, save().getInt("stage", 0));
		assertEquals(1125, save().getInt("gold", 0));
		assertEquals(2, save().getInt("level", 0));
		assertEquals(25, save().getInt("exp", 0));
		int[] depth = {0}; // the result panel pops each matrix it pushes
		// The proxy counts pushes and pops during one frame of the result scene and passes every
		// call on to the fake GL.
		GameActivity.gameView.onDrawFrame((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] {GL10.class}, (proxy, method, args) -> {
					if (method.getName().equals("glPushMatrix")) depth[0]++;
					if (method.getName().equals("glPopMatrix")) depth[0]--;
					return method.invoke(gl, args);
				}));
		assertEquals(0, depth[0]);

		// With battleActive false, switchScene applies the rewards at once, before any frame: the
		// 30 coins go to gold (1125 + 30 = 1155), 30 / 2 = 15 goes to experience (25 + 15 = 40),
		// and the stage stays 6.
		GameConfig.battleActive = false;
		GameConfig.coins = 30;
		GameScene.switchScene(3, 0);
		assertEquals(1155, GameConfig.gold);
		assertEquals(40, GameConfig.exp);
		assertEquals(6, GameConfig.stage);
		settle();
		tap(420, 135); // next
		settle();
		assertEquals(1, GameScene.currentScene);
	}

	@Test
	public void backKeyOnEachScene() {
		launch();
		// Back leads to the title from the equip menu, and to the equip menu from both the stage
		// result and the coin shop.
		switchTo(1);
		back();
		settle();
		assertEquals(0, GameScene.currentScene);
		switchTo(3);
		back();
		settle();
		assertEquals(1, GameScene.currentScene);
		switchTo(4);
		back();
		settle();
		assertEquals(1, GameScene.currentScene);
		switchTo(2);
		// Back does not pause a battle that has started; before the battle begins, it pauses the
		// game.
		GameScene.battleScene.battleStarted = true;
		back();
		assertFalse(GameScene.isPaused());
		GameScene.battleScene.battleStarted = false;
		back();
		assertTrue(GameScene.isPaused());
		switchTo(0);
		// On the title, back opens a dialog, which must be showing.
		back();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pauseSavesGoldAndHoldsAnUnbegunBattle() throws Exception {
		withMusic();
		launch();
		switchTo(1);
		// GameScene.resume() starts from an unpaused game, so the isPaused check below comes from
		// controller.pause.
		GameScene.resume();
		GameConfig.gold = 777;
		GameScene.battleScene.battleStarted = false;
		// Pausing the activity saves gold and, with the battle not begun, leaves the game paused.
		controller.pause();
		assertEquals(777, save().getInt("gold", 0));
		assertTrue(GameScene.isPaused());
		controller.resume();
		// Music is checked after both resume and window focus, the order launch follows.
		activity.onWindowFocusChanged(true);
		assertTrue(player(ImageAssets.menuMusic).isPlaying()); // the menu track comes back

		// With autoRestart on, pausing still saves gold and also queues the equip menu, scene 1,
		// as the next scene.
		GameConfig.autoRestart = true;
		GameConfig.gold = 778;
		controller.pause();
		assertEquals(778, save().getInt("gold", 0));
		assertEquals(1, GameScene.nextScene);
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Media players that can play, in an engine that a fresh process builds at the next launch. */
	private static void withMusic() throws Exception {
		// Every media source reports a 60000 ms duration and no preparation delay, so the shadow
		// players can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Clearing the static SoundEngine.instance makes the next launch build a new engine whose
		// players use these shadows.
		Field single = SoundEngine.class.getDeclaredField("instance");
		single.setAccessible(true);
		single.set(null, null);
	}

	private static MediaPlayer player(SoundEntry track) throws Exception {
		// Reads the engine's private players array at the entry's player index.
		return ((MediaPlayer[]) field(GameScene.sounds, "players"))[track.getPlayerIndex()];
	}

	@Test
	public void soundReachesPoolAndPlayersAndStopsWithTheActivity() throws Exception {
		withMusic();
		launch();
		// GameScene.sounds is the engine; its soundPool field wraps a SoundPool, reached by
		// reflection to get its shadow.
		SoundEngine engine = (SoundEngine) GameScene.sounds;
		MediaPlayer menuMusic = player(ImageAssets.menuMusic);
		ShadowSoundPool pool = shadowOf((SoundPool) field(field(engine, "soundPool"), "pool"));
		assertTrue(menuMusic.isPlaying());

		// Pausing stops the menu music, and resuming with window focus starts it again.
		controller.pause();
		assertFalse(menuMusic.isPlaying());
		controller.resume();
		activity.onWindowFocusChanged(true);
		assertTrue(menuMusic.isPlaying());

		pool.clearPlayed();
		tap(335, 105); // More: the click sound
		assertTrue(pool.wasResourcePlayed(R.raw.button));
		// An entry that is not pooled must own a MediaPlayer, and every pooled entry except the
		// throttled hit must reach the SoundPool when played.
		for (SoundEntry entry : ImageAssets.all) {
			if (!entry.isPooled()) {
				assertNotNull(player(entry));
			} else if (entry != ImageAssets.hit) {
				engine.play(entry);
				assertTrue(pool.wasResourcePlayed(entry.getSoundId()));
			}
		}
		pool.clearPlayed();

		// the one throttled effect plays at most once in 50 ms
		engine.play(ImageAssets.hit);
		engine.play(ImageAssets.hit);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.behit).size());
		// 60 ms is past the 50 ms throttle window, so the third play counts.
		Thread.sleep(60);
		engine.play(ImageAssets.hit);
		assertEquals(2, pool.getResourcePlaybacks(R.raw.behit).size());
	}
}
