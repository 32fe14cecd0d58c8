/*
 * A Runnable that holds the ImageAdActivity whose imageUrl, cacheDir and imageFileName it reads
 * when run.
 */
package com.peltatra.framework;

import com.peltatra.framework.util.ConnectionUtil;

import java.io.File;

/**
 * Fetches the image ad for a new image URL into the cache, off the main thread. Like
 * KenelService, it writes image_ad_tmp.jpg first and records the URL's hash as the image version
 * only after the rename, so a failed download is tried again next time.
 */
class AdDownloader implements Runnable {
	private final ImageAdActivity activity;

	AdDownloader(ImageAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Read once into a local variable, so the stored hash always belongs to the URL that was
		// actually fetched.
		String imageUrl = activity.imageUrl;
		if (ConnectionUtil.download(imageUrl, new File(activity.cacheDir, "image_ad_tmp.jpg"),
				new File(activity.imageFileName))) {
			// The version is the URL's String.hashCode, not a server value.
			AppGlobals.getSettings().setImageVersion(imageUrl.hashCode());
		}
	}
}
