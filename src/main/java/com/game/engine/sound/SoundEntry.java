package com.game.engine.sound;

/**
 * Entry mapping from id and MediaPlayer, store player relate data.
 */
public class SoundEntry {
	private int soundId;

	private boolean pooled;

	private boolean looping;

	/**
	 * The engine fills this in. Pooled entries hold the id returned by the pool, and the rest hold
	 * an index into the engine's MediaPlayer array.
	 */
	private int playerIndex;

	private float volume;

	public SoundEntry(int sound, boolean pooled, float volume) {
		// Defaults the looping flag to false.
		this(sound, pooled, volume, false);
	}

	public SoundEntry(int sound, boolean pooled, float volume, boolean looping) {
		this.soundId = sound;
		this.pooled = pooled;
		this.volume = volume;
		this.looping = looping;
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
	public boolean isPooled() {
		return pooled;
	}

	public boolean isLooping() {
		return looping;
	}

	/**
	 * For MediaPlayer entries this is applied to both channels once, when the player is created.
	 */
	public float getVolume() {
		return volume;
	}
}
