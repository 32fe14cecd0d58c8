/*
 * Shows a full-screen image ad whose settings come from the "image_ad_params" string parsed by
 * ActionParser. onCreate builds the cached image path, then initConfig validates the settings and
 * loads the click URL, display time and two button rectangles; any failed check finishes the
 * activity at once. When the stored image version differs from the hash of the image URL, an
 * AdDownloader thread starts before the ImageAdView is set as content. onResume shows the view
 * only once it holds a bitmap, otherwise it finishes. The static isAdAvailable runs much the same
 * checks without creating an activity.
 */
package com.peltatra.framework;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.a.a_2;
import com.peltatra.framework.util.ActionParser;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ImageAdActivity extends BaseActivity {

	/**
	 * Six-digit year-month-day strings sort in the same order as the days they name, so a plain
	 * string compareTo against expire_date works as a day comparison.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyMMdd");
	String imageUrl;
	/**
	 * Starts as a bare name; onCreate prefixes the settings cache directory to it.
	 */
	String imageFileName = "image_ad.jpg";
	String cacheDir;
	boolean needsDownload = false;
	boolean cached = false;
	String clickUrl = "";
	/**
	 * Four integers per button, parsed from the ad parameters; all zeros when absent or malformed.
	 */
	int[] exitButtonPosition = new int[4];
	int[] okButtonPosition = new int[4];
	int displayDuration = 5000;
	boolean webEmbedded = false;
	private Map adParams;
	private ImageAdView adView;

	/**
	 * Returns false to make onCreate finish; on true, the fields above hold the parsed settings.
	 */
	private boolean initConfig() {
		adParams = ActionParser.parse(a_2.a(this,
				"image_ad_params"));
		int localVersion = AppGlobals.getSettings().getImageVersion();
		imageUrl = (String) adParams.get("image_url");
		String expire = (String) adParams.get("expire_date");
		String today = dateFormat.format(new Date());		
		// Only days strictly after expire_date fail, so the expiry day still shows the ad; a
		// missing or empty value never expires.
		if (expire != null && !"".equals(expire) && today.compareTo(expire) > 0) {
			return false;							
		}
		if (TextUtils.isEmpty(imageUrl)) {
			return false;
		}
		clickUrl = (String) adParams.get("url");					
		if (TextUtils.isEmpty(clickUrl)) {
			return false;
		}
		// Market links are accepted only when AppGlobals reports a store app.
		if (clickUrl.indexOf("market://") >= 0) {
			if (!AppGlobals.isMarketAvailable()) {
				return false;
			}
		}
		// getInstallerPackageName throws IllegalArgumentException for a package that is not
		// installed, so reaching the return means the advertised package is already present and
		// the ad is skipped.
		if (clickUrl.startsWith("market://details?id=")) {
			String splashPkg = clickUrl
					.substring("market://details?id=".length());
			DebugLog.log("splash package:" + splashPkg);
			try {
				getPackageManager().getInstallerPackageName(splashPkg);
				return false;
			} catch (IllegalArgumentException e) {
			}
		}

		// The stored image version is the hashCode of the URL last downloaded, so a changed URL
		// marks the image for download.
		if (localVersion != imageUrl.hashCode()) {
			needsDownload = true;
		}
		// Any of "true", "on" or "1" switches this on; other values, or none, leave it false.
		if ("true".equals(adParams.get("web_embedded"))
				|| "on".equals(adParams.get("web_embedded"))
				|| "1".equals(adParams.get("web_embedded"))) {
			webEmbedded = true;
		}
		try {
			// The value is in seconds, for example "8" gives 8000 ms. A missing one keeps 5000 ms.
			displayDuration = Integer.parseInt(((String) adParams
					.get("duration")).trim()) * 1000;
		} catch (NumberFormatException | NullPointerException e) {
			displayDuration = 5000;
		}
		try {
			String exitPosStr = (String) adParams.get("exit_button_position");
			String values[] = exitPosStr == null ? null : exitPosStr.split(",");
			// Expects four comma-separated integers, for example "10, 20, 60, 70". With fewer
			// values, or none, the array keeps its zeros.
			if (values != null && values.length >= 4) {
				for (int i = 0; i < 4; i++) {
					exitButtonPosition[i] = Integer.parseInt(values[i].trim());
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Arrays.fill(exitButtonPosition, 0);
		}
		try {
			String okPosStr = (String) adParams.get("ok_button_position");
			String values[] = okPosStr == null ? null : okPosStr.split(",");
			if (values != null && values.length >= 4) {
				for (int i = 0; i < 4; i++) {
					okButtonPosition[i] = Integer.parseInt(values[i].trim());
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Arrays.fill(okButtonPosition, 0);
		}
		return true;
	}

	/**
	 * Differs from initConfig in three ways: empty parameters fail, a market link also passes when
	 * the default locale equals Locale.CHINA, and the result is true only when the cached version
	 * already matches the URL hash, so nothing is downloaded here.
	 */
	public static boolean isAdAvailable(Context context) {
		a_2.d(context);
		Map adParams = ActionParser.parse(a_2.a(context,
				"image_ad_params"));
		if (adParams == null || adParams.size() == 0) {
			return false;
		}
		AppConfig appCtx = (AppConfig)context.getApplicationContext();
		String imageUrl = (String) adParams.get("image_url");
		String expire = (String) adParams.get("expire_date");
		String today = dateFormat.format(new Date());		
		if (expire != null && !"".equals(expire) && today.compareTo(expire) > 0) {
			return false;							
		}
		if (TextUtils.isEmpty(imageUrl)) {
			return false;
		}
		String url = (String) adParams.get("url");					
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		if (url.indexOf("market://") >= 0) {
			if (!appCtx.isMarketAvailable() && !Locale.CHINA.equals(Locale.getDefault())) {
				return false;
			}
		}
		if (url.startsWith("market://details?id=")) {
			String splashPkg = url.substring("market://details?id=".length());
			try {
				context.getPackageManager().getInstallerPackageName(splashPkg);
				return false;
			} catch (IllegalArgumentException e) {
			}
		}
		
		int imgVersion = appCtx.getSettings().getImageVersion();
		return imgVersion == imageUrl.hashCode();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cacheDir = AppGlobals.getSettings().getCacheDir();
		imageFileName = cacheDir + File.separator + imageFileName;
		if (!initConfig()) {
			finish();
			return;
		}
		// The download runs on its own thread so onCreate does not wait on the network.
		if (needsDownload) {
			new Thread(new AdDownloader(this)).start();
		}
		adView = new ImageAdView(this, this);
		setContentView(adView);
	}

	@Override
	protected void onPause() {
		// Releasing only when finishing keeps the view's resources while the activity is merely
		// covered.
		if (isFinishing()) {
			adView.release();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A view with no bitmap has nothing to show, so the activity closes instead of showing an
		// empty screen.
		if (adView.bitmap != null) {
			adView.show();
		} else {
			finish();
		}
	}
}
