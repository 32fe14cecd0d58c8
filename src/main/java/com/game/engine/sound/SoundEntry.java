package com.game.engine.sound;

/**
 * Entry mapping from id and MediaPlayer, store player relate data.
 */
public class SoundEntry {
	private int soundId;

	private boolean loop;

	private boolean soundPool;

	/**
	 * The engine fills this in. Loop entries hold the id returned by the pool, and the rest hold
	 * an index into the engine's MediaPlayer array.
	 */
	private int playerIndex;

	private float volume;

	public SoundEntry(int sound, boolean loop, float volume) {
		// Defaults the soundPool flag to false.
		this(sound, loop, volume, false);
	}

	public SoundEntry(int sound, boolean loop, float volume, boolean soundPool) {
		this.soundId = sound;
		this.loop = loop;
		this.volume = volume;
		this.soundPool = soundPool;
	}

	/**
	 * Get SoundId
	 */
	public int getSoundId() {
		return soundId;
	}

	/**
	 * Set corresponding PlayerIndex
	 * 
	 * @param playerIndex
	 */
	public void setPlayerIndex(int playerIndex) {
		this.playerIndex = playerIndex;
	}

	/**
	 * Get PlayerIndex
	 */
	public int getPlayerIndex() {
		return playerIndex;
	}

	/**
	 * Whether the sound is played through the sound pool instead of a MediaPlayer
	 */
	public boolean isLoop() {
		return loop;
	}

	public boolean isSoundPool() {
		return soundPool;
	}

	/**
	 * For MediaPlayer entries this is applied to both channels once, when the player is created.
	 */
	public float getVolume() {
		return volume;
	}
}
