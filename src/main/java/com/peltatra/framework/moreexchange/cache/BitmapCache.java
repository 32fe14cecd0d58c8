/*
 * Keeps one process-wide, synchronized store of decoded icons, held through soft references so the
 * runtime may reclaim them under memory pressure. A miss, or a reclaimed entry, falls back to
 * decoding the key as a file name in the app cache directory. A successful decode is put back into
 * the store.
 */
package com.peltatra.framework.moreexchange.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peltatra.framework.AppConfig;
import com.peltatra.framework.DebugLog;

import java.io.File;
import java.lang.ref.SoftReference;

public class BitmapCache {

	private static BoundedCache cache;

	static {
		cache = new BoundedCache(60);
	}

	public static Bitmap get(String key) {
		Bitmap bitmap = null;
		synchronized (cache) {
			SoftReference<Bitmap> bitmapRef = (SoftReference<Bitmap>) cache.get(key);
			if (bitmapRef != null) {
				bitmap = bitmapRef.get();
			}
			if (bitmap != null) {
				DebugLog.log("bitmap from cache");
			}
		}
		if (bitmap == null) {
			// This is reached on a miss or when the soft reference was cleared, and the file read
			// runs outside the lock.
			bitmap = loadFromFile(key);
			DebugLog.log("bitmap from local file");
		}
		return bitmap;
	}

	public static void put(String key, Bitmap value) {
		synchronized (cache) {
			SoftReference<Bitmap> valueRef = new SoftReference<Bitmap>(value);
			cache.put(key, valueRef);
		}
	}

	public static Bitmap loadFromFile(String key) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(AppConfig.cacheDir + File.separator + key);
			if (bitmap != null) put(key, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
