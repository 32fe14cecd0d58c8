/*
 * Application subclass whose onCreate publishes the static instance, records the cache path,
 * creates the settings store and reloads any saved exchange config from the files directory.
 * parseExchangeConfig turns config JSON into lists keyed by name, which getExitGames and
 * getMoreGames read, and saveJsonConfig writes validated JSON for the next start. The two are
 * separate calls, so keeping and applying a fetched config needs both. isFetchDue compares the
 * last update time in the settings with an hourly period.
 */
package com.peltatra.framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peltatra.framework.moreexchange.model.ExchangeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The framework's application: local settings, the cache directory and the exchange config (the
 * promoted games per list, "exit" for the exit dialog and "more" for the more-games list). The
 * config is JSON such as {"exit":[{"id":..,"name":..,"description":..,"iconUrl":..,
 * "packageName":..}],"more":[..]}; the last one fetched is saved and read back at the next start.
 */
public class AppConfig extends Application {

	public static boolean exited = false;
	public static boolean gameExited = false;
	public static boolean killProcessOnStop = false;

	/** Where icons are cached as net-&lt;url hash&gt; files. Set in onCreate. */
	public static String cacheDir;

	/** net-&lt;url hash&gt; keys of the icons being downloaded now. */
	public static Map<String, Boolean> loadingIcons = new ConcurrentHashMap<String, Boolean>();

	static AppConfig instance;

	/** Class names a game may set for its push and smart-wall ad handlers (loaded by reflection). */
	public String pushClassName;
	public String pushHandlerClass;
	public String smartWallClass;

	private AppPrefs settings;

	private Map<String, List<ExchangeItem>> exchangeItems = new HashMap<String, List<ExchangeItem>>();

	private static final String CONFIG_FILE = "exchange_config.json";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		cacheDir = getCacheDir().getAbsolutePath();
		settings = new AppPrefs(this);
		File saved = new File(getFilesDir(), CONFIG_FILE);
		if (saved.exists()) {
			try {
				// The \A delimiter makes the whole file a single token. An empty file has no
				// token, so an empty string is parsed, which JSONObject rejects, and the lists
				// stay empty.
				Scanner scanner = new Scanner(new FileInputStream(saved), "UTF-8").useDelimiter("\\A");
				parseExchangeConfig(scanner.hasNext() ? scanner.next() : "");
				scanner.close();
			} catch (Exception e) {
			}
		}
	}

	public static String getEventLabel(Context context) {
		return context.getPackageName();
	}

	public AppPrefs getSettings() {
		return settings;
	}

	/**
	 * Returns the same object as getSettings.
	 */
	public AppPrefs getLocalData() {
		return settings;
	}

	/**
	 * True unless the last fetch is within jsonHour hours (defaultMs when jsonHour is not a
	 * number).
	 */
	public boolean isFetchDue(String jsonHour, long defaultMs) {
		long period = defaultMs;
		try {
			// For example, "6" gives 6 × 3,600,000 = 21,600,000 ms. Null or non-numeric text
			// throws NumberFormatException, which leaves defaultMs in place.
			period = 60l * 60l * 1000l * Long.parseLong(jsonHour);
		} catch (NumberFormatException ex) {
		}
		long last = settings.getJsonUpdateTime();
		// A negative last time means no fetch is recorded, so the fetch is due. With a 6-hour
		// period and a fetch 2 hours ago the result is false.
		return !(last >= 0 && System.currentTimeMillis() - last <= period);
	}

	/** True when some installed app opens market:// links. */
	public boolean isMarketAvailable() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + getPackageName()));
		return !getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/** Rating needs the market. */
	public boolean isRateEnabled() {
		return isMarketAvailable();
	}

	public List<ExchangeItem> getExitGames() {
		// Null when the config has no "exit" key, and likewise for "more" below.
		return exchangeItems.get("exit");
	}

	public List<ExchangeItem> getMoreGames() {
		return exchangeItems.get("more");
	}

	public Map<String, List<ExchangeItem>> getExchangeItems() {
		return exchangeItems;
	}

	/** Replaces the lists with those in json; text that is not a JSON object leaves them as they are. */
	public void parseExchangeConfig(String json) {
		try {
			JSONObject root = new JSONObject(json);
			Map<String, List<ExchangeItem>> lists = new HashMap<String, List<ExchangeItem>>();
			Iterator<String> keys = root.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Keys whose value is not an array are skipped.
				JSONArray array = root.optJSONArray(key);
				if (array == null) {
					continue;
				}
				List<ExchangeItem> items = new ArrayList<ExchangeItem>();
				for (int i = 0; i < array.length(); i++) {
					// An element that is not an object throws JSONException, which aborts the
					// whole parse. Because the lists are assigned only at the end, the old lists
					// stay in place.
					JSONObject o = array.getJSONObject(i);
					ExchangeItem item = new ExchangeItem();
					// optString gives an empty string for a missing key, so every item field is
					// non-null.
					item.id = o.optString("id");
					item.name = o.optString("name");
					item.description = o.optString("description");
					item.iconUrl = o.optString("iconUrl");
					item.packageName = o.optString("packageName");
					items.add(item);
				}
				lists.put(key, items);
			}
			// The map is swapped in one assignment, so readers see either the old lists or the
			// complete new ones.
			exchangeItems = lists;
		} catch (JSONException e) {
		}
	}

	/** Keeps json for the next start; text that is not a JSON object is not kept, so the last good config stays. */
	public void saveJsonConfig(String json) {
		try {
			// Parsed only to validate the text; the result is discarded.
			new JSONObject(json);
			FileOutputStream fos = new FileOutputStream(new File(getFilesDir(), CONFIG_FILE));
			// Overwrites the previous file. Write failures are swallowed like parse failures.
			fos.write(json.getBytes("UTF-8"));
			fos.close();
		} catch (Exception e) {
		}
	}
}
