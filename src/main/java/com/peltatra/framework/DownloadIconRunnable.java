/*
 * Reads iconUrl, iconExtension and the two name prefixes from the RecommendActivity, and writes
 * into the app's local data directory, which is meant for a thread other than the UI thread.
 */
package com.peltatra.framework;

import com.peltatra.framework.util.ConnectionUtil;

import java.io.File;

/**
 * Fetches the recommended app's icon off the main thread into recommend_temp.<extension>, renames
 * it to the cached recommend_ad.<extension> and then shows it through showCachedIcon. A failed
 * download leaves the cache as it was.
 */
class DownloadIconRunnable implements Runnable {
	private final RecommendActivity activity;

	DownloadIconRunnable(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String dir = activity.app.getLocalData().getDirectory();
		// download answers true only after the temp file has been renamed over the cached one, so
		// showCachedIcon never runs on a failed fetch.
		if (ConnectionUtil.download(activity.iconUrl, new File(dir, activity.tempPrefix + "." + activity.iconExtension),
				new File(dir, activity.adPrefix + "." + activity.iconExtension))) {
			activity.showCachedIcon();
		}
	}
}
