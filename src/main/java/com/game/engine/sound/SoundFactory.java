package com.game.engine.sound;

import android.content.Context;

public class SoundFactory {
	
	/**
	 * Create a simple sound controller for app, supply sound play and stop services.
	 * 
	 * @param c
	 * @param entries
	 * @return the shared sound controller
	 */
	public static SoundController create(Context c, SoundEntry[] entries) {
		// Returns the one shared engine. Only the first call's context and entries are used, and
		// later arguments are ignored.
		return SoundEngine.getInstance(c, entries);
	}
}
