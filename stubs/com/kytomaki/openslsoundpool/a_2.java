// Stand-in for the OpenSL sound pool library (com.kytomaki.openslsoundpool): hands each call on to
// android.media.SoundPool.
package com.kytomaki.openslsoundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class a_2 {
	private final SoundPool pool;

	public a_2(int maxStreams) {
		pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	/** Loads a raw resource; returns the pool's sound id. */
	public int a(Context context, int rawResId, boolean flag) {
		return pool.load(context, rawResId, 1);
	}

	/** Plays a loaded sound at the volume on both channels, looping when the flag is set. */
	public int a(int soundId, float volume, boolean loop) {
		return pool.play(soundId, volume, volume, 1, loop ? -1 : 0, 1.0f);
	}
}
