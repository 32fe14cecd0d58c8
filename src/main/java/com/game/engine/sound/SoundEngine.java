/*
 * Plays, rewinds and pauses game sounds through one of two back ends, chosen per entry: pooled
 * entries go to a sound pool, and each of the others gets its own MediaPlayer. The constructor
 * writes a handle into each entry, so later play and stop calls need only the entry. Static game
 * flags gate playback: window focus, the sound switch and the music switch.
 */
package com.game.engine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.game.zdefense.GameActivity;
import com.game.zdefense.GameConfig;
import com.game.zdefense.ImageAssets;
import com.kytomaki.openslsoundpool.a_2;

/**
 * SoundEngine with a simple implementation for music play that base on
 * MediaPlayer, also support sound pool play. Use it as a single instance in
 * App's lifecycle.
 * 
 */
public class SoundEngine implements SoundController {

	/**
	 * The first getInstance call sets this. Later calls return it unchanged and ignore their
	 * arguments.
	 */
	private static SoundEngine instance;

	private MediaPlayer[] players;

	private static long lastShortTime = 0;
	private static long lastLongTime = 0;
	/**
	 * Only entries flagged pooled are loaded into this pool.
	 */
	protected a_2 soundPool = new a_2(5);



	public SoundEngine(Context c, SoundEntry[] entries) {
		// init player array
		int mediaCount = 0;

		// This first pass only counts non-pooled entries, so the array fits exactly. For example,
		// entries pooled, media, media give an array of 2 with indices 0 and 1.
		for (SoundEntry entry : entries) {
			if (!entry.isPooled()) {
				mediaCount++;
			}
		}

		players = new MediaPlayer[mediaCount];

		// loop media source and initialize
		int counter = 0;

		for (SoundEntry entry : entries) {
			if (entry.isPooled()) {
				int id = soundPool.a(c, entry.getSoundId(),entry.isLooping());
				entry.setPlayerIndex(id);
				continue;
			}

			// create player
			MediaPlayer thisPlayer = MediaPlayer
							.create(c.getApplicationContext(),
											entry.getSoundId());

			// MediaPlayer.create returns null when it can't prepare the resource. The null still
			// takes a slot and an index, and the player helpers skip it. Every created player
			// loops, whatever the entry's looping flag.
			if (thisPlayer != null) {
				// set corresponding data in player
				thisPlayer.setLooping(true);
				thisPlayer.setVolume(entry.getVolume(), entry.getVolume());// 设置音量
				thisPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}

			players[counter] = thisPlayer;
			entry.setPlayerIndex(counter++);
		}
	}

	public static SoundEngine getInstance(Context c, SoundEntry[] entries) {
		if (instance == null) {
			instance = new SoundEngine(c, entries);
		}
		return instance;
	}

	private void startPlayer(MediaPlayer player) {
		if (player == null || !GameConfig.musicOn) {
			return;
		}
		try {
			if (!player.isPlaying()) {
				player.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private void rewindPlayer(MediaPlayer player) {
		if (player == null) {
			return;
		}
		try {
			player.seekTo(0); // 指定播放位置
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private void pausePlayer(MediaPlayer player) {
		try {
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	private void playEffect(SoundEntry entry) {
		long time = System.currentTimeMillis();
		// A hit is accepted only when more than 50 ms have passed since the last accepted hit. At
		// 1000 ms it plays, at 1040 it is dropped, and at 1051 it plays.
		if (entry == ImageAssets.hit) {
			// throttle this effect to at most once every 50 ms
			if (time - lastLongTime > 50) {
				soundPool.a(entry.getPlayerIndex(), entry.getVolume(), entry.isLooping());
				lastLongTime = time;
			}
		} else {
			soundPool.a(entry.getPlayerIndex(), entry.getVolume(), entry.isLooping());
			lastShortTime = time;
		}
	}

	private void playMusic(SoundEntry entry) {
		if (GameConfig.musicOn) {
			// This runs only while the sound switch is off. With music on, the game-over and win
			// entries still go to the pool, and other pooled entries are dropped.
			if (entry == ImageAssets.gameOver || entry == ImageAssets.win) {
				soundPool.a(entry.getPlayerIndex(), entry.getVolume(), entry.isLooping());
			}
		}
	}

	@Override
	public synchronized void stopAll() {
		// Only MediaPlayers are paused; pooled sounds are left alone.
		for (int i = players.length - 1; i >= 0; i--) {
			pausePlayer(players[i]);
		}
	}

	@Override
	public void play(SoundEntry entry) {
		if (entry == null || !GameActivity.hasWindowFocus) {
			return;
		}
		if (entry.isPooled()) {
			if (GameConfig.soundOn) {
				playEffect(entry);
			} else {
				playMusic(entry);
			}
			return;
		}
		// startPlayer also checks the music switch and skips a player that is already playing.
		startPlayer(players[entry.getPlayerIndex()]);
	}

	@Override
	public void stop(SoundEntry entry) {
		if (entry.isPooled()) {
			return;
		}
		// This only seeks to the start: a playing player keeps playing from there, and a paused
		// one stays paused.
		rewindPlayer(players[entry.getPlayerIndex()]);
	}

}
