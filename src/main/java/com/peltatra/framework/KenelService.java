/*
 * Refreshes ad data in the background. onStart compares the time since the last refresh, stored in
 * settings, with a period taken from "json_hour"; within the period it stops, otherwise it runs
 * itself on a new thread. run downloads the image ad when needed, takes a lock file in the cache
 * directory, fetches a JSON config, lets AppConfig parse it into exchange items and downloads each
 * icon not yet cached, then saves the config. The finally block always records the refresh time
 * and stops the service. Icons share the "net-" plus URL-hash key between downloadFile,
 * BitmapCache and AppConfig.loadingIcons.
 */
package com.peltatra.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.a.a_2;
import com.peltatra.framework.moreexchange.cache.BitmapCache;
import com.peltatra.framework.moreexchange.model.ExchangeItem;
import com.peltatra.framework.util.ActionParser;
import com.peltatra.framework.util.ConnectionUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Scanner;

public class KenelService extends Service implements Runnable {
	AppConfig appContext;
	/**
	 * Set only after a run takes the lock; a later run on the same instance that sees it returns
	 * early.
	 */
	boolean running = false;
	
	/**
	 * Writes the response body to "net-" plus the URI hash in the cache directory, the key run
	 * checks in BitmapCache. An error status makes getInputStream throw, so the catch handles it;
	 * other non-200 codes write nothing.
	 */
	private void downloadFile(String uri) {
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(uri);
			urlConnection = (HttpURLConnection) url.openConnection();
			is = urlConnection.getInputStream();
			int httpCode = urlConnection.getResponseCode();
			if (httpCode == HttpURLConnection.HTTP_OK) {
				fos = new FileOutputStream(
						AppConfig.cacheDir + File.separator + "net-" + uri.hashCode());
				BufferedInputStream bis = new BufferedInputStream(is);
				byte data[] = new byte[1024];
				int length = -1;
				while ((length = bis.read(data)) != -1) {
					fos.write(data, 0, length);
				}
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A broken transfer leaves no truncated icon under the cache key.
			new File(AppConfig.cacheDir + File.separator + "net-" + uri.hashCode()).delete();
		} finally {
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		appContext = (AppConfig) getApplicationContext();
		Map params = ActionParser.parse(a_2.a(this,
				"base_params"));
		// Default of 120,000 ms. json_hour is in hours, so "6" gives 6 × 3,600,000 = 21,600,000
		// ms; a missing value makes parseLong throw NumberFormatException and keeps the default.
		long period = 120000L;
		try {
			period = 60l * 60l * 1000l
					* Long.parseLong((String) params.get("json_hour"));
		} catch (NumberFormatException ex) {
		}
		long lastUpdatetime = appContext.getSettings().getJsonUpdateTime();
		long now = System.currentTimeMillis();
		Log.i("KenelService", "config value is " + period);
		// Example: last refresh an hour ago with json_hour 6 gives 3,600,000 ≤ 21,600,000, so the
		// service stops. A negative stored time always forces a fetch.
		if (lastUpdatetime >= 0 && now - lastUpdatetime <= period) {
			Log.i("KenelService", "lastUpdatetime:" + (now - lastUpdatetime)
					+ ",stop self....");
			// Killing the process ends it here, so stopSelf below runs only when that switch is
			// off.
			if(AppConfig.killProcessOnStop){
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			stopSelf();
		} else {
			Log.i("KenelService", "FetchDataReceiver start.....");
			new Thread(this).start();
		}
	}
	
	/**
	 * Downloads the image ad when the URL hash differs from the stored version or image_ad.jpg is
	 * missing; an empty URL returns before either check.
	 */
	private void downloadImageAd() {
		boolean shouldDownload = false;
		Map params = ActionParser.parse(a_2.a(this,
				"image_ad_params"));
		String imgUrl = (String) params.get("image_url");
		String cacheDir = appContext.getSettings().getCacheDir();
		String localFile = cacheDir + File.separator + "image_ad.jpg";		
		if (!new File(localFile).exists()) {
			shouldDownload = true;
		}
		if (TextUtils.isEmpty(imgUrl)) {
			return;
		}
		int localVersion = appContext.getSettings().getImageVersion();
		int serverVersion = imgUrl.hashCode();
		DebugLog.log("localVersion:"+localVersion+",server:"+serverVersion);
		shouldDownload = localVersion != serverVersion || shouldDownload;
		if (!shouldDownload) {
			return;
		}
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			DebugLog.log("fetch image ad to run...");
			// The body goes to a temporary file first, so image_ad.jpg is replaced only by a
			// complete download.
			File tmpFile = new File(cacheDir + File.separator
					+ "image_ad_tmp.jpg");
			if (tmpFile.exists()) {
				tmpFile.delete();
			}

			URL url = new URL(imgUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			int httpCode = urlConnection.getResponseCode();
			if (httpCode == HttpURLConnection.HTTP_OK) {
				is = urlConnection.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				fos = new FileOutputStream(cacheDir
						+ File.separator + "image_ad_tmp.jpg");
				byte data[] = new byte[1024];
				int length = -1;
				while ((length = bis.read(data)) != -1) {
					fos.write(data, 0, length);
				}
				fos.flush();
				// Streams are closed before the rename so the file is complete; closing again in
				// finally has no further effect.
				fos.close();
				is.close();
				try {
					File downloaded = new File(cacheDir, "image_ad_tmp.jpg");
					File target = new File(localFile);
					downloaded.renameTo(target);
					// The version is stored only after the rename, so a failed download is retried
					// next run.
					appContext.getSettings().setImageVersion(imgUrl.hashCode());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
	
	@Override
	public void run() {
		File lockFile = new File(AppConfig.cacheDir + File.separator
				+ ".lock");
		boolean lockCreated = false;
		try {
			if (!ConnectionUtil.isConnected(this)) {
				return;
			}
			if (running) {
				return;
			}
			// The image ad download happens before the lock is taken, so the lock does not guard
			// it.
			downloadImageAd();
			
			a_2.d(this);
			Map params = ActionParser.parse(a_2.a(this,
			"base_params"));
			if (params.get("json_url") == null
					|| TextUtils.isEmpty((String) params.get("json_url"))) {
				return;
			}

			// a lock file older than 30 minutes is treated as stale
			if (lockFile.exists()) {
				// 30 × 1000 × 60 = 1,800,000 ms; a younger lock makes this run return below.
				if (System.currentTimeMillis() - lockFile.lastModified() >= 30 * 1000 * 60) {
					lockFile.delete();
				}
			}
			lockCreated = !lockFile.exists();
			if (lockCreated) {
				try {
					lockFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (!lockCreated) {
				return;
			}

			running = true;
			// Connectivity is checked again after taking the lock; returning here still deletes
			// the lock in finally.
			if (!ConnectionUtil.isConnected(this)) {
				return;
			}
			String url = (String) params.get("json_url");

			// Swaps the extension for "_cn.json", so ".../config.json" becomes
			// ".../config_cn.json"; a URL with no dot after its first character is left alone.
			if (!appContext.isMarketAvailable() && Locale.CHINA.equals(Locale.getDefault())) {
				int dotIndex = url.lastIndexOf('.');
				if (dotIndex > 0) {
					url = url.substring(0, dotIndex) + "_cn.json";
				}
			}
			HttpURLConnection urlConnection = null;
			// Lines are joined without separators; a failed fetch leaves this partial or empty and
			// it is still parsed and saved below.
			StringBuilder jsonConfig = new StringBuilder();
			try {
				URL jsonURL = new URL(url);
				urlConnection = (HttpURLConnection) jsonURL.openConnection();
				InputStream is = urlConnection.getInputStream();
				Scanner scanner = new Scanner(is);
				while (scanner.hasNextLine()) {
					jsonConfig.append(scanner.nextLine());
				}
				scanner.close();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}

			appContext.parseExchangeConfig(jsonConfig.toString());
			Iterator<Entry<String, List<ExchangeItem>>> iterator = appContext
					.getExchangeItems().entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, List<ExchangeItem>> entry = iterator.next();
				List<ExchangeItem> items = entry.getValue();
				for (ExchangeItem item : items) {
					// An icon already in BitmapCache or marked as loading is skipped; the mark is
					// set before the download and removed after it.
					if (BitmapCache.get("net-" + item.iconUrl.hashCode()) == null && !AppConfig.loadingIcons.containsKey("net-" + item.iconUrl.hashCode())) {
						AppConfig.loadingIcons.put("net-" + item.iconUrl.hashCode(), true);
						DebugLog.log("fetch:"+item.iconUrl);
						downloadFile(item.iconUrl);
						AppConfig.loadingIcons.remove("net-" + item.iconUrl.hashCode());
					}
				}
			}

			// Saved after all icons, so the stored config is written only once icon downloads have
			// been tried.
			appContext.saveJsonConfig(jsonConfig.toString());

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs on every exit, early returns included, so even a failed or skipped run waits a
			// full period before the next fetch.
			appContext.getSettings().setJsonUpdateTime(
					System.currentTimeMillis());
			stopSelf();
			// Only the run that made the lock removes it; a run that found it held leaves it.
			if (lockCreated) {
				lockFile.delete();
			}
		}
	}

}
