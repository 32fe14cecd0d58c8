/*
 * Each frame first delivers the touches due on that frame, then idles the main looper by 50 ms,
 * which also moves the host clock the game reads. It then draws one frame and reports any scene
 * change. The loop ends after the requested number of frames or once the activity is finishing,
 * and the last line reports the scene, the time spent in it and the gold.
 */
package com.game.zdefense;

import android.view.MotionEvent;

import com.game.render.GameView;
import com.game.stub.FakeGL;

import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game under Robolectric, its host here, and does the host's part and no more: builds
 * GameActivity on a landscape 800x480 screen, gives the window focus, plays the GL thread
 * (surface created, surface changed, then one frame every 50 ms of the host's clock) and passes on
 * the touches it is given. It prints the scene on show whenever it changes.
 *
 * mvn -q test -Dtest=GameLauncher [-Dframes=600] [-Dtouches="40:400,240;200:700,50"]
 * A touch is frame:x,y in screen pixels, origin top left: a press and a release on that frame.
 */
@RunWith(RobolectricTestRunner.class)
// The game clock (com.game.render.Scene) reads System.currentTimeMillis, which Robolectric answers
// from the host's clock once that package is instrumented.
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "com.game.render")
public class GameLauncher {
	/**
	 * Indexed by GameScene.currentScene, so the order must follow the scene numbers 0 to 4.
	 */
	private static final String[] SCENES = {"title", "equip menu", "battle", "stage result", "coin shop"};

	@Test
	public void run() {
		int frames = Integer.getInteger("frames", 600);
		// The default empty string splits into a single empty entry, which lacks three parts and
		// is skipped.
		String touches = System.getProperty("touches", "");
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		activity.onWindowFocusChanged(true);
		GameView view = activity.findViewById(R.id.game_view);
		GL10 gl = FakeGL.create();
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 800, 480);
		int shown = -1;
		for (int frame = 0; frame < frames && !activity.isFinishing(); frame++) {
			for (String touch : touches.split(";")) {
				// Splitting on ':' and ',' turns "40:400,240" into frame 40 at (400, 240); a
				// malformed number throws NumberFormatException.
				String[] t = touch.trim().split("[:,]");
				if (t.length == 3 && Integer.parseInt(t[0]) == frame) {
					float x = Float.parseFloat(t[1]), y = Float.parseFloat(t[2]);
					System.out.println("frame " + frame + ": touch " + x + "," + y);
					// Screen pixels go into the events unchanged, with the origin at the top left
					// and no flip.
					activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
					activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
				}
			}
			// Idling before the draw lets posted tasks run and advances the clock by 50 ms, so the
			// default 600 frames cover 30 s of game time.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			GameActivity.gameView.onDrawFrame(gl);
			// shown starts at -1, so the first frame always prints the opening scene.
			if (GameScene.currentScene != shown) {
				shown = GameScene.currentScene;
				System.out.println("frame " + frame + ": scene " + shown + " (" + SCENES[shown] + ") on show");
			}
		}
		System.out.println("stopped after " + frames + " frames on scene " + shown + " (" + SCENES[shown] + "), "
				+ GameScene.getElapsed() + " ms into it, gold " + GameConfig.gold);
	}
}
