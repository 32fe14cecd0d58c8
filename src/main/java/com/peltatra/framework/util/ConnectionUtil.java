/*
 * Holds two separate helpers: isConnected asks the connectivity service for the active network,
 * and download fetches a url over HttpURLConnection into a temp file before moving it into place.
 * download blocks on network I/O, so it belongs off the main thread.
 */
package com.peltatra.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionUtil {

	/** True when the device has an active network connection. */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Fetches url into tmpFile, then renames it to file, so a failed download leaves file as it
	 * was. True when file now holds the download.
	 */
	public static boolean download(String url, File tmpFile, File file) {
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 gives false before either file is opened.
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// Both streams close when the copy ends or throws, before the rename below.
			try (InputStream is = new BufferedInputStream(urlConnection.getInputStream());
					FileOutputStream fos = new FileOutputStream(tmpFile)) {
				byte data[] = new byte[1024];
				int length = -1;
				while ((length = is.read(data)) != -1) {
					fos.write(data, 0, length);
				}
			}
			// The old file is deleted first because renameTo does not reliably replace an existing
			// target; the result is whatever the rename reports.
			file.delete();
			return tmpFile.renameTo(file);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
}
