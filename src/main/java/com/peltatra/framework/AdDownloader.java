package com.peltatra.framework;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
		String imageUrl = activity.imageUrl;
		File tmpFile = new File(activity.cacheDir, "image_ad_tmp.jpg");
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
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
			File imageFile = new File(activity.imageFileName);
			imageFile.delete();
			if (tmpFile.renameTo(imageFile)) {
				AppGlobals.getSettings().setImageVersion(imageUrl.hashCode());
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
