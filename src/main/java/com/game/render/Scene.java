package com.game.render;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import javax.microedition.khronos.opengles.GL10;

/**
 * The timing fields are static, so all scenes share one clock.
 */
public abstract class Scene {
	protected static Handler handler;// 可以说是全局唯一的
	private static long lastElapsed;
	private static long elapsedMillis;
	private static long lastTick;
	private static boolean paused;
	private boolean started = false;
	protected Resources resources;

	public Scene(Context context, Handler handler) {
		this.resources = context.getResources();
		// Each new scene replaces the shared handler.
		Scene.handler = handler;
	}

	public static long getElapsed() {
		return (elapsedMillis >= 0L) ? elapsedMillis : 0L;
	}

	public static Handler getHandler() {return handler;}

	public static long getDelta() {
		long delta = elapsedMillis - lastElapsed;
		delta = (delta >= 0L) ? delta : 0L;
		return delta;
	}

	public static synchronized boolean isPaused() {return paused;}

	public static synchronized void pause() {paused = true;}

	public static synchronized void resetTimer() {
		// getDelta is 0 after this until the next tick.
		lastElapsed = (elapsedMillis= 0L);
		lastTick = System.currentTimeMillis();
	}

	public static synchronized void resume() {
		paused = false;
		lastTick = System.currentTimeMillis();
	}

	public abstract void draw(GL10 gl);

	/**
	 * Each tick adds at most 50 ms, so a 200 ms stall moves the clock only 50 ms. While paused the
	 * clock stays frozen, and resume restarts lastTick so the paused time is not counted. The clock
	 * is kept under the class lock that pause and resume take too.
	 */
	public void tick() {
		synchronized (Scene.class) {
		long time;
		if(!started){
			lastTick = System.currentTimeMillis();
			elapsedMillis = 0L;
			started = true;
		}
		if(!paused){
			lastElapsed = elapsedMillis;
			time = System.currentTimeMillis();
			long step = time - lastTick;
			step = (step <= 50L) ? step : 50L;
			elapsedMillis+= step;
			lastTick = time;
		}
		}
	}
}
