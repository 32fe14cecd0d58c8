package com.game.engine.sound;

/**
 * Simple music player use for play, stop music. Can control multi music play at
 * the same time.
 * 
 */
public interface SoundController {
	/**
	 * Start sound play.
	 * 
	 * @param entry
	 */
	void play(SoundEntry entry);

	/**
	 * Reset sound to play from start.
	 * 
	 * @param entry
	 */
	void stop(SoundEntry entry);

	/**
	 * Stop all sound.
	 */
	void stopAll();
}
