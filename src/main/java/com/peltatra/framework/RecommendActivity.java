/*
 * Full-screen dialog recommending another app, driven by the recommend_params remote string.
 * onCreate parses it and finishes when validateParams rejects it, for missing fields or an
 * installed listed package. It also finishes when takeShowSlot, which keeps a daily quota under
 * the recommend_* keys of the default shared preferences, refuses. Otherwise it fills title,
 * description and buttons. It then starts DownloadIconRunnable on a new thread if app_icon changed
 * since it was last stored, or shows the cached icon.
 */
package com.peltatra.framework;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.framework.util.ActionParser;
import com.peltatra.framework.util.ResourceIds;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RecommendActivity extends BaseActivity {

	String adPrefix = "recommend_ad";
	String tempPrefix = "recommend_temp";
	SharedPreferences prefs;
	private int showInterval = 6 * 60 * 60;
	private int showCount = 5;
	boolean needDownload = false;
	
	
	String iconExtension;
	String packageName;
	
	String iconUrl;
	ImageView iconView;
	private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * Used as a set: key and value are the same package name, filled by validateParams.
	 */
	Map filteredPackages = new HashMap();

	/**
	 * Returns the text after the last dot of the final path segment. "img/icon.png" gives "png",
	 * "a.b/icon" gives "" because the dot comes before the last separator, and null gives null.
	 */
	public static String getExtension(String filename) {
		if (filename == null) {
			return null;
		}
		int index = findExtensionDot(filename);

		if (index == -1) {
			return "";
		}

		return filename.substring(index + 1);
	}

	/**
	 * Both '/' and '\\' count as separators. Returns -1 when neither occurs.
	 */
	public static int findLastSeparator(String filename) {
		if (filename == null)
			return -1;
		int lastUnixPosition = filename.lastIndexOf('/');
		int lastWindowsPosition = filename.lastIndexOf('\\');
		return Math.max(lastUnixPosition, lastWindowsPosition);
	}

	public static int findExtensionDot(String filename) {
		if (filename == null) {
			return -1;
		}

		int index = filename.lastIndexOf(".");

		if (findLastSeparator(filename) > index) {
			return -1;
		}

		return index;
	}

	/**
	 * Reads <dir>/recommend_ad.<iconExtension>. A missing file or an undecodable image leaves the
	 * view unchanged. ShowIconRunnable is queued on the view's UI thread through post.
	 */
	final void showCachedIcon() {
		if (iconView != null) {

			File iconFile = new File(app.getLocalData().getDirectory(), adPrefix + "."
					+ iconExtension);
			if (iconFile.exists()) {
				try {

					Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getPath());
					if (bitmap != null)
						iconView.post(new ShowIconRunnable(this, bitmap));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * A last showing on an earlier date than today clears recommend_count to 0 and recommend_last
	 * to -1.
	 */
	private void resetIfNewDay(long last) {
		if (last <= 0)
			return;
		try {
			String first = dateFormat.format(new Date(last));
			String current = dateFormat.format(new Date());
			if (!current.equals(first)) {
				Editor editor = prefs.edit();
				editor.putInt("recommend_count", 0);
				editor.putLong("recommend_last", -1);
				editor.commit();
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * There is no clicked flag here; only the interval and the daily count decide. With defaults,
	 * a first call has last = -1, so current - last is huge and count 0 < 5 passes.
	 */
	private boolean takeShowSlot() {
		boolean success = true;

		long last = prefs.getLong("recommend_last", -1);

		resetIfNewDay(last);

		int count = prefs.getInt("recommend_count", 0);
		long current = System.currentTimeMillis();

		success = (current - last > showInterval * 1000 && count < showCount);

		if (success) {
			Editor editor = prefs.edit();
			editor.putLong("recommend_last", current);
			editor.putInt("recommend_count", count + 1);
			editor.commit();
		}

		return success;
	}

	/**
	 * Besides checking the params, this fills filteredPackages and sets showInterval and
	 * showCount, so it must run before takeShowSlot. When it returns false early on an installed
	 * package, interval and count keep their defaults.
	 */
	public boolean validateParams(Map params) {
		if(params == null) {
			return false;
		}
		
		if (TextUtils.isEmpty((String) params.get("app_title"))
				|| TextUtils.isEmpty((String) params.get("app_desc"))
				|| TextUtils.isEmpty((String) params.get("app_url"))
				|| TextUtils.isEmpty((String) params.get("app_icon"))) {
			return false;
		}

		// filter_packages is a comma-separated list. Empty pieces, as in "a,,b", are skipped.
		if (!TextUtils.isEmpty((String) params.get("filter_packages"))) {			
			String[] packages = TextUtils.split((String) params.get("filter_packages"), ",");
			if(packages != null) {
				for(String p : packages) {
					if(!TextUtils.isEmpty(p)) {
						filteredPackages.put(p, p);
					}
				}
				
			}		
			
		}

		String url = (String)params.get("app_url");
		// A market URL adds its own target package, so a recommendation for an app already
		// installed is dropped.
		if(url.startsWith("market://details?id=")) {
			String pkg = url.substring("market://details?id=".length());
			filteredPackages.put(pkg, pkg);
		}
		
		// an installed package cancels the recommendation; unknown packages throw
		for(String p : (Collection<String>)filteredPackages.values()) {
			try {					
				getPackageManager().getInstallerPackageName(p);
				return false;
			}catch(IllegalArgumentException ex) {
				Log.d("Validate Package", ex.getMessage());
			}
		}		

		// Interval and count are read only after every package check has passed.
		if (!TextUtils.isEmpty((String) params.get("show_interval"))) {
			try {
				showInterval = Integer.parseInt(((String) params
						.get("show_interval")).trim());
			} catch (NumberFormatException ex) {
				showInterval = 6 * 60 * 60;
			}

		}
		if (!TextUtils.isEmpty((String) params.get("show_count"))) {
			try {
				showCount = Integer.parseInt(((String) params.get("show_count"))
						.trim());
			} catch (NumberFormatException ex) {
				showCount = 5;
			}
		}
		
		
		return true;

	}

	public Map parseParams(String paramsString) {
		return ActionParser.parse(paramsString);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is called further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		com.umeng.a.a_2.b(true);
		com.umeng.a.a_2.d(this);

		String conf = com.umeng.a.a_2.a(this, "recommend_params");

		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		Map params = parseParams(conf);
		DebugLog.log("params:"+params);
		// Validation runs before takeShowSlot so that a rejected config does not use up a display
		// slot.
		boolean success = validateParams(params);

		if (!success) {
			finish();
			return;
		}

		success = takeShowSlot();

		if (!success) {
			finish();
			return;
		}		

		// The stored hash of the app_icon string decides whether the icon must be fetched again. A
		// changed URL stores its new hash right away, before the download has started.
		int hashCode = prefs.getInt("recommend_hashcode", -1);
		int currentHashCode = ((String) params.get("app_icon")).hashCode();
		DebugLog.log("hashCode:"+hashCode+",currentHashCode:"+currentHashCode);
		if (hashCode != currentHashCode) {
			Editor editor = prefs.edit();
			editor.putInt("recommend_hashcode", currentHashCode);
			editor.commit();
			needDownload = true;
		} else {
			needDownload = false;
		}

		setContentView(ResourceIds.getLayoutId(this, "common_dialog_recommend"));

		TextView title = (TextView) findViewById(ResourceIds.getId(this, "r_dlg_title"));
		TextView desc = (TextView) findViewById(ResourceIds.getId(this, "r_dlg_desc"));
		iconView = (ImageView) findViewById(ResourceIds.getId(this, "r_dlg_icon"));
		ImageView downloadBtn = (ImageView) findViewById(ResourceIds.getId(this, "r_dlg_download"));
		ImageView cancelBtn = (ImageView) findViewById(ResourceIds.getId(this, "r_dlg_cancel"));

		String appTitle = (String) params.get("app_title");
		String appDesc = (String) params.get("app_desc");
		iconUrl = (String) params.get("app_icon");
		
		// showCachedIcon builds the cached file name from this extension, so it must be set before
		// either icon path below runs.
		this.iconExtension = getExtension(iconUrl);
		
		packageName = getPackageName();
		

		title.setText(appTitle);
		desc.setText(appDesc);

		// DownloadClickListener receives the whole params map.
		downloadBtn.setOnClickListener(new DownloadClickListener(this, params));
		cancelBtn.setOnClickListener(new CancelClickListener(this));

		// The download runs off the main thread. showCachedIcon hands the bitmap to the view through
		// post.
		if (this.needDownload) {
			new Thread(new DownloadIconRunnable(this)).start();
		} else {
			showCachedIcon();
		}

	}

}
