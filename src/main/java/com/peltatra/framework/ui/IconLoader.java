/*
 * Runs on a background thread to download one URL into the cache directory and then decode the
 * saved file. The file is named "net-" plus the URL's hash code, so hash 123 gives "net-123".
 * While it runs, the key sits in AppConfig.loadingIcons so loadUrl sees a download in flight. The
 * message is always sent at the end, carrying the result as obj, or with obj unset on failure.
 */
package com.peltatra.framework.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.peltatra.framework.AppConfig;
import com.peltatra.framework.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class IconLoader implements Runnable {

	final AsyncImageView view;

	private Message message;

	private String url;

	public IconLoader(AsyncImageView view, Message message, String url) {
		this.view = view;
		this.message = message;
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream ins = null;
		FileOutputStream fos = null;
		try {
			AppConfig.loadingIcons.put("net-" + url.hashCode(), true);
			DebugLog.log("fetch icon from:" + url);
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			ins = conn.getInputStream();
			fos = new FileOutputStream(AppConfig.cacheDir + File.separator + "net-" + url.hashCode());
			// Copies the response body 1024 bytes at a time until read reports the end of the
			// stream.
			byte[] buffer = new byte[1024];
			int len = 0;
			while (true) {
				len = ins.read(buffer);
				if (len == -1) break;
				fos.write(buffer, 0, len);
			}
			fos.flush();
			fos.close();
			ins.close();
			try {
				// A null or failed decode leaves nothing for IconHandler to show.
				Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.cacheDir + File.separator + "net-" + url.hashCode());
				IconResult result = new IconResult(view);
				result.bitmap = bitmap;
				result.url = url;
				message.obj = result;
			} catch (Exception e) {
			}
		} catch (Exception e) {
			// A broken transfer leaves no truncated icon under the cache key.
			new File(AppConfig.cacheDir + File.separator + "net-" + url.hashCode()).delete();
		} finally {
			try {
				if (fos != null) fos.close();
				if (ins != null) ins.close();
			} catch (IOException e) {
			}
			if (conn != null) conn.disconnect();
			// The message is sent even on failure so the handler always hears back, and the key is
			// freed only after sending.
			message.getTarget().sendMessage(message);
			AppConfig.loadingIcons.remove("net-" + url.hashCode());
		}
	}

}
