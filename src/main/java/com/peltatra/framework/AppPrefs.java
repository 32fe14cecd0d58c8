/*
 * Keeps the app's small persisted state in the default SharedPreferences: a random install id with
 * its install time, the app start count, notification bookkeeping, an image version and a JSON
 * update time. The constructor also derives a folder named after the package under Android on
 * external storage, creates it, and calls getUdid so the id and install time exist from the first
 * construction onward. Every setter writes one key and commits at once, and each getter returns a
 * fixed default when its key was never written.
 */
package com.peltatra.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.UUID;

public class AppPrefs {

	/**
	 * Absolute path of Android/<package name> on external storage; the constructor sets it to null
	 * when createStorageDir returns false.
	 */
	protected String storagePath = "";

	protected int sdkVersion = 0;

	protected SharedPreferences prefs = null;

	/**
	 * Shared by all instances in the process; null until the first getUdid call.
	 */
	protected static String cachedUdid = null;

	public AppPrefs(Context context) {
		super();
		Context appContext = context.getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

		File sdDir = Environment.getExternalStorageDirectory();
		storagePath = sdDir.getPath() + File.separator + "Android"
				+ File.separator + context.getPackageName();

		try {
			if (!createStorageDir())
				storagePath = null;
			getUdid();
			// Any exception in this block, including a non-numeric SDK string, lands in the catch
			// and leaves sdkVersion at 0.
			sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		} catch (Exception ex) {
			sdkVersion = 0;
		}
	}

	private boolean createStorageDir() {
		boolean ret = false;
		try {
			File folder = new File(storagePath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// Returns true whenever no exception was thrown while checking or creating the folder.
			ret = true;
		} catch (Exception ex) {

		}
		return ret;
	}

	/**
	 * The install time, from which ad_delay is counted. Stays -1 until getUdid first creates the
	 * id, because installTime is written only in that same commit.
	 */
	public long getInstallTime() {
		return prefs.getLong("installTime", -1);
	}

	public void setNotifyCount(int count) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("notify_count", count);
		editor.commit();
	}

	public void setNotifyLastTime(long time) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("notify_last_time", time);
		editor.commit();
	}

	public void setNotifyLastId(String id) {
		SharedPreferences.Editor editor = prefs.edit();
		// Stores only the string's hashCode, so callers compare getNotifyLastId against
		// candidateId.hashCode(); id must not be null.
		editor.putInt("notify_last_id", id.hashCode());
		editor.commit();
	}

	public String getDirectory() {
		return storagePath;
	}

	/** Where the image ad is kept: the app's cache directory. */
	public String getCacheDir() {
		return AppConfig.cacheDir;
	}

	public void setImageVersion(int version) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("image_version", version);
		editor.commit();
	}

	public void setJsonUpdateTime(long time) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("json_update_time", time);
		editor.commit();
	}

	public String getUdid() {
		String uniqueID = null;
		if (cachedUdid != null) {
			uniqueID = cachedUdid;
		} else {
			uniqueID = prefs.getString("udid", null);

			// First run only: the id and installTime go into one commit, so both appear together.
			if (uniqueID == null) {
				SharedPreferences.Editor editor = prefs.edit();
				uniqueID = UUID.randomUUID().toString();
				editor.putString("udid", uniqueID);
				editor.putLong("installTime", System.currentTimeMillis());
				editor.commit();
			}

			// Cache the id so the preferences are not read again
			cachedUdid = uniqueID;
		}
		return uniqueID;
	}

	public int getAppStarts() {
		return prefs.getInt("appStarts", 0);
	}

	public void incrementAppStarts() {
		// Reads the current count, 0 when unset, and stores it plus one: 0 becomes 1 on the first
		// start, 4 becomes 5 later.
		int count = getAppStarts();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("appStarts", count + 1);
		editor.commit();
	}

	public int getNotifyLastId() {
		return prefs.getInt("notify_last_id", -1);
	}

	public long getNotifyLastTime() {
		return prefs.getLong("notify_last_time", -1);
	}

	public int getNotifyCount() {
		return prefs.getInt("notify_count", 0);
	}

	public int getImageVersion() {
		return prefs.getInt("image_version", -1);
	}

	public long getJsonUpdateTime() {
		return prefs.getLong("json_update_time", -1);
	}

}
