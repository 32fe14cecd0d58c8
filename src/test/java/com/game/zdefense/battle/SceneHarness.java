/*
 * Base class for the battle tests: start builds GameActivity, creates the GL surface at 800x480
 * and draws two frames, after which frames and touch drive the game. Touches skip the activity and
 * go straight to the view's scene, and get reads private fields by reflection so tests can inspect
 * and reach into live game objects.
 */
package com.game.zdefense.battle;

import android.view.MotionEvent;

import com.game.render.GameView;
import com.game.zdefense.GameActivity;
import com.game.zdefense.GameScene;
import com.game.zdefense.R;
import com.game.stub.FakeGL;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Launches GameActivity and plays the GL thread's part on a simulated clock: the Scene clock reads
 * System.currentTimeMillis, which Robolectric answers from its clock once com.game.render is
 * instrumented, so each frame is 50 ms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "com.game.render")
public abstract class SceneHarness {
	protected GameView view;
	protected final GL10 gl = FakeGL.create();

	protected void start() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		view = activity.findViewById(R.id.game_view);
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 800, 480);
		frames(2);
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Idling the looper by 50 ms advances the simulated clock the Scene reads, then one
			// frame is drawn.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			view.onDrawFrame(gl);
		}
	}

	/** A touch at game coordinates (y up), as the view hands it to the scene (y down). */
	protected void touch(int action, float x, float y) throws Exception {
		// The view's private scene field is used, so the event skips the activity's dispatch; y is
		// flipped, so y 100 becomes 380.
		GameScene scene = get(view, "scene");
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, 480 - y, 0);
		scene.handleTouch(e);
		// Recycled once handled, since obtain takes events from a pool.
		e.recycle();
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) throws Exception {
		// Walks up from the runtime class, so a field declared in a superclass is found, and a
		// subclass field of the same name wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The cast is unchecked: a wrong target type fails with ClassCastException where
				// the caller assigns the result.
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// No class up to Object declares the name.
		throw new NoSuchFieldException(name);
	}
}
