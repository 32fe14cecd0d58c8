package com.game.text;

import android.content.Context;

import com.game.zdefense.GameConfig;

/**
 * Counter utils.
 */
public class GameCounters {

	/**
	 * Reset the counter value in GameConfig
	 */
	public static void resetCounter(Context c) {
		// The context is unused; only the shared counter is cleared.
		GameConfig.counter = 0;
	}

}
