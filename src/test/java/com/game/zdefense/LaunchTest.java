/*
 * Starts GameActivity through Robolectric, hands the GameView its GL surface by hand, and drives
 * frames on a 50 ms simulated clock so the title and the scene flow can be checked end to end.
 * Every GL call goes through a proxy that records bound texture names before passing the call on
 * to FakeGL, and the title test compares those names with the image table's sprites. Touches enter
 * through the activity in the design space with y flipped, and each tap is followed by 40 frames
 * so scene switches settle.
 */
package com.game.zdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.render.GameView;
import com.game.render.Renderable;
import com.game.render.TextureSprite;
import com.game.stub.FakeGL;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The launch as the host does it: the activity from the manifest, the GL thread played here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LaunchTest {
	private final Set<Integer> bound = new HashSet<>();
	private final GL10 fake = FakeGL.create();
	/** The GL stand-in, recording each texture name bound for drawing. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> {
				// The second argument of glBindTexture is the texture name, so bound gathers every
				// name bound since it was last cleared; every call, this one included, is then
				// forwarded to FakeGL.
				if (method.getName().equals("glBindTexture")) bound.add((Integer) args[1]);
				return method.invoke(fake, args);
			});
	private GameActivity activity;

	/**
	 * activity is null until this runs, so frames and taps need launch first; the surface
	 * callbacks are played at the 800x480 design size.
	 */
	private void launch() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		activity.onWindowFocusChanged(true);
		GameView view = activity.findViewById(R.id.game_view);
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 800, 480);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Idling the main looper by 50 ms moves the simulated clock and runs posted work
			// before the frame is drawn, so 20 frames cover one simulated second.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			GameActivity.gameView.onDrawFrame(gl);
		}
	}

	/** A tap at (x, y) in the 800x480 design space, origin bottom left. */
	private void tap(float x, float y) {
		// Design y is flipped into view y: tap(335, 185) sends its events at view y 295.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 480 - y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 480 - y, 0));
		frames(40);
	}

	@Test
	public void launchDrawsTheTitleFromItsAssets() {
		launch();
		assertTrue(activity.getApplication() instanceof ZombieApplication);
		assertFalse(activity.isFinishing());
		// Cleared after launch so only textures bound while the 20 title frames draw are counted.
		bound.clear();
		frames(20);
		assertEquals(0, GameScene.currentScene);
		int drawn = 0;
		for (int i = 0; i < 387; i++) { // the size of GameImageTable's table
			Renderable sprite = GameActivity.imageTable.getSprite(i);
			// A sprite counts as drawn when its texture name was bound, and each such sprite must
			// have its asset loaded.
			if (bound.contains(sprite.getTextureId())) {
				drawn++;
				assertTrue("sprite " + i + " drawn without its asset", ((TextureSprite) sprite).loaded);
			}
		}
		assertFalse(bound.isEmpty());
		// drawn equals the number of bound names when each bound name belongs to exactly one
		// sprite of the table; a name bound from elsewhere lowers drawn, two sprites sharing a
		// name raise it.
		assertEquals(bound.size(), drawn);
	}

	@Test
	public void playLeadsIntoABattleAndBackToTheTitle() {
		GameConfig.stage = 1;
		launch();
		frames(5);
		tap(335, 185); // Play
		assertEquals(2, GameScene.currentScene);
		frames(40);
		tap(730, 425); // the pause button
		assertTrue(GameScene.isPaused());
		// Restart leads to scene 1, which the back key then leaves for the title, scene 0, once 40
		// frames have run.
		tap(330, 220); // restart
		assertEquals(1, GameScene.currentScene);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(40);
		assertEquals(0, GameScene.currentScene);
	}
}
