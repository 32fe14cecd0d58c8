package com.peltatra.framework;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the recommended app's icon off the main thread into recommend_temp.<extension>, renames
 * it to the cached recommend_ad.<extension> and then shows it through initConfig. A failed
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
		File tmpFile = new File(dir, activity.tempPrefix + "." + activity.iconFileName);
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(activity.iconUrl).openConnection();
			if (urlConnection.getResponseCode() != 200) {
				return;
			}
			InputStream is = new BufferedInputStream(urlConnection.getInputStream());
			FileOutputStream fos = new FileOutputStream(tmpFile);
			byte data[] = new byte[1024];
			int length = -1;
			while ((length = is.read(data)) != -1) {
				fos.write(data, 0, length);
			}
			fos.close();
			is.close();
			File iconFile = new File(dir, activity.adPrefix + "." + activity.iconFileName);
			iconFile.delete();
			if (tmpFile.renameTo(iconFile)) {
				activity.initConfig();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
}
