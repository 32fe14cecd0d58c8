/*
 * Base activity that the other screens extend. onCreate fills baseParams and launcherParams from
 * remote parameter strings, counts an app start, may start KenelService for a fetch and, when the
 * launcher params allow it, creates the chartboost object. Subclasses then call showBannerAd,
 * showPushAd or showChartboost. showBannerAd adds its ad view straight to the window manager as a
 * floating window and stores it both in a field here and in ExitAdManager's static fields. The
 * lifecycle callbacks hide, show or forward to those objects, and onDestroy takes the banner
 * windows off again.
 */
package com.peltatra.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.millennialmedia.android.MMAdView;
import com.peltatra.framework.util.ActionParser;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

public class BaseActivity extends Activity {
	protected IMAdView inMobiView;
	protected AdView adMobView;
	protected MMAdView millennialView;
	
	protected long installTime;
	
	/**
	 * Parsed from the on_launcher parameter. onCreate creates chartboost only when its exe is "on"
	 * and appid and appsignature are both non-empty.
	 */
	protected Map launcherParams;
	
	protected Context activityContext;
	
	private com.b.a.a_2 chartboost;
	
	/**
	 * Window alpha for the floating banner. initConfig always overwrites it, from banner_ad_alpha
	 * or with 1.0, so 0.8 only lasts until onCreate.
	 */
	protected float bannerAlpha = 0.8f;
	
	
	/**
	 * Key-value map from the base_params string. ad_delay, the banner_ad_* keys and json_hour are
	 * read from it.
	 */
	protected Map baseParams;
	
	protected AppConfig app;
	
	/**
	 * Needs app to be set. It reads the install time before onCreate counts the start.
	 */
	private void initConfig() {
		com.umeng.a.a_2.b(false);
		
		com.umeng.a.a_2.a(60*1000);
		com.umeng.a.a_2.c(this);
		com.umeng.a.a_2.a(false);
		com.umeng.a.a_2.d(this);
		
		// The parsed result becomes baseParams, which initConfig, onCreate, showBannerAd and
		// showPushAd all read afterwards.
		String s = com.umeng.a.a_2.a(this, "base_params");
		baseParams = ActionParser.parse(s);
		DebugLog.log("baseParams:"+baseParams);
		
		String alpha = (String)baseParams.get("banner_ad_alpha");
		
		// For example, "0.5" gives a half-transparent banner. A missing key makes parseFloat(null)
		// throw, and the catch then picks fully opaque 1.0.
		try {
			this.bannerAlpha = Float.parseFloat(alpha);
		}catch(Exception ex) {
			this.bannerAlpha = 1.0f;
		}
		
		
		
		installTime = app.getLocalData().getInstallTime();
		
		
		String launcher = com.umeng.a.a_2.a(this, "on_launcher");
		launcherParams = ActionParser.parse(launcher);
		
	}
	/**
	 * Loads the class named by app.pushClassName through reflection, constructs it with the
	 * application context and calls its startPushNotification(boolean) with false. Any failure
	 * along the way (no such class, constructor or method, or the call itself throwing) returns
	 * false, so showPushAd counts only attempts that got through.
	 */
	private boolean startPush() {
		
		try {

			Class cls = Class.forName(app.pushClassName);
			Object obj = cls.getDeclaredConstructor(Context.class).newInstance(getApplicationContext());
			
			
			Method startMethod = cls.getDeclaredMethod("startPushNotification",
					new Class[] { boolean.class });
			
			startMethod.invoke(obj, new Boolean(false));
		}catch(Exception ex) {
			return false;
		}
		
		return true;
	}
	
	
	
	/**
	 * Shown only when the screen is not 240x320 in either orientation, an install time is recorded
	 * (>0), and more than ad_delay seconds have passed. The default is 24 h = 86,400,000 ms, kept
	 * when the value is missing or non-numeric. banner_ad_switch of off, 0 or false (any case)
	 * also blocks it.
	 */
	protected void showBannerAd(int gravity, String backAdId) {
		
		boolean success = false;
		if(isSmallScreen()) return;		
		
		long last = app.getLocalData().getInstallTime();		
		
		
		String adDelay = (String)baseParams.get("ad_delay");
		long delayTime = 24 * 60 * 60 * 1000;
		
		String adId = (String)baseParams.get("banner_ad_id");
		
		String adType = (String)baseParams.get("banner_ad_type");
		
		long current = System.currentTimeMillis();
		
		// ad_delay is in seconds, so "3600" gives 3,600,000 ms. Long.parseLong(null) also throws
		// NumberFormatException, so a missing key keeps the default.
		try {
			delayTime = Long.parseLong(adDelay) * 1000;
		}catch(NumberFormatException ex) {
			//ignore
		}
		// Example with ad_delay 3600: an install two hours ago gives 7,200,000 > 3,600,000, so the
		// switch check runs next.
		if(last > 0 && current - last > delayTime) {
			success = true;
			
			String bannerSwitch = (String)baseParams.get("banner_ad_switch");
			
			if(bannerSwitch!=null) {
				bannerSwitch = bannerSwitch.trim();
			}else {
				bannerSwitch="";
			}
			
			if("off".equalsIgnoreCase(bannerSwitch) || "0".equalsIgnoreCase(bannerSwitch) || "false".equalsIgnoreCase(bannerSwitch)) {
				success = false;
			}
			
		}
		
		
		
		if(!success)
			return;
		
		// A banner placed by an earlier call is taken off first, so no window is left behind.
		removeAds();
		
		// The activity itself goes fullscreen before the banner window is laid over it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		// The banner is its own TYPE_PHONE window, not part of the layout. FLAG_NOT_FOCUSABLE and
		// FLAG_NOT_TOUCH_MODAL let key input and touches outside the banner reach the activity
		// beneath.
		WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
		layout.type = WindowManager.LayoutParams.TYPE_PHONE ;

		layout.format = PixelFormat.RGBA_8888;
		layout.width = LayoutParams.WRAP_CONTENT;
		layout.height = LayoutParams.WRAP_CONTENT;
		
		layout.flags = LayoutParams.FLAG_NOT_FOCUSABLE ;
		
		layout.flags |=LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layout.alpha = bannerAlpha;
		layout.gravity =  gravity;
		
		// Unless both banner_ad_id and banner_ad_type are set, the caller's backAdId is shown as a
		// Google ads banner. A type other than admob, inmobi or mm adds nothing.
		if(TextUtils.isEmpty(adId) || TextUtils.isEmpty(adType)) {
			
			// The window manager comes from the application context rather than from the activity.
			WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);		
			
			// The view is stored both here and in ExitAdManager's static field, so removeAds and
			// ExitAdManager each hold the same instance.
			adMobView = ExitAdManager.adMobView = new AdView(this, AdSize.BANNER, backAdId);				
			windowManager.addView(adMobView, layout);
			adMobView.loadAd(new AdRequest());			
			
			
			
			return;
		}
		
		if(adType.equals("admob")) {
			
			WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);		
			
			adMobView = ExitAdManager.adMobView = new AdView(this, AdSize.BANNER, adId);						
			windowManager.addView(adMobView, layout);
			adMobView.loadAd(new AdRequest());			
			
		}else if(adType.equals("inmobi")) {
			
			WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			
			inMobiView = ExitAdManager.inMobiView = new IMAdView(this, 15,   adId);				
			IMAdRequest adRequest = new IMAdRequest();				

			windowManager.addView(inMobiView, layout);
			inMobiView.loadNewAd(adRequest);
		}else if(adType.equals("mm")) {
			WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);		
			
			// The meta values describe a 320x50 banner. fetch and display are called before the
			// view is added to the window.
			millennialView = ExitAdManager.millennialView = new MMAdView(this, adId, "MMBannerAdTop", 60 );
			millennialView.setId(1897808289);
			
			Hashtable<String, String> metaValues = new Hashtable<String, String>();			
			metaValues.put("keywords","game");

			metaValues.put("height","50");
			metaValues.put("width","320");			
			millennialView.setMetaValues(metaValues );
			
			millennialView.fetch();			
			millennialView.display();         
         
			windowManager.addView(millennialView, layout);			
				
		
		}

	}
	/**
	 * Does nothing while chartboost is null. An empty location goes through the e(), d() and c()
	 * branch; otherwise c(location) chooses between b(location) and a(location).
	 */
	public void showChartboost(String location) {
		
		if(chartboost != null) {
			Log.d("-------framework-1.5.0----------" , "chartboost start call location " + location);
			if(TextUtils.isEmpty(location)) {
				if (this.chartboost.e()) {    
	                chartboost.d();
				} else {
					chartboost.c();
				}
			}else if(chartboost.c(location)) {
				chartboost.b(location);
			}else {				
				chartboost.a(location);
			}
			
			
			
			
			Log.d("--------framework-1.5.0----------" , "chartboost end call location " + location);
		}
		
	}
	
	/**
	 * Requires app.pushClassName and the same ad_delay window as showBannerAd, then reads
	 * push_ad_params. An airpush_count of 0 or below stops here; it is 3 when missing or not a
	 * number.
	 */
	protected void showPushAd() {
		
		if(TextUtils.isEmpty(app.pushClassName)) return;
		
		
		
		long last = app.getLocalData().getInstallTime();		
		
		
		String adDelay = (String)baseParams.get("ad_delay");
		
		long delayTime = 24 * 60 * 60 * 1000;
		
		long current = System.currentTimeMillis();
		
		try {
			delayTime = Long.parseLong(adDelay) * 1000;
		}catch(NumberFormatException ex) {
			//ignore
		}
		if(last > 0 && current - last > delayTime) {
			try {
				
				String tmp = com.umeng.a.a_2.a(this, "push_ad_params");
				
				
				
				Map pushAdParams = ActionParser.parse(tmp);
				
				
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				
				
				String forceDisplay = (String)pushAdParams.get("airpush_force");
				
				SharedPreferences firstTime = getApplicationContext().getSharedPreferences("firstTime", Context.MODE_PRIVATE);
				// airpush_force must be exactly "true", "1" or "on" (case matters). It stores
				// showDialog=false in the firstTime prefs, which sends this and each later
				// qualifying call straight to startPush.
				if("true".equals(forceDisplay) || "1".equals(forceDisplay) || "on".equals(forceDisplay) ) {
					
					
					
					Editor editor = firstTime.edit();
					editor.putBoolean("showDialog", false);
					editor.commit();
				}
					
					
					
				boolean showDialog = firstTime.getBoolean("showDialog", true);	
				
				
				int pushAdCount = 3;
				try {
					
					pushAdCount = Integer.parseInt((String)pushAdParams.get("airpush_count"));
					
					
				}catch(Exception ex) {
					
				}
				if(pushAdCount > 0) {
					
					// While showDialog is true, pushes are capped by airpush_policy_count, and
					// airpushExecuteCount rises only when startPush succeeds. Example with policy
					// 2: two calls start the push, then the third finds 2 < 2 false and stores
					// showDialog=false, so later calls push without a cap. An empty policy value
					// does nothing.
					if(showDialog) {		
				

							
						
							tmp = (String)pushAdParams.get("airpush_policy_count");
							
							
							int count = prefs
									.getInt("airpushExecuteCount", 0);
							if(!TextUtils.isEmpty(tmp)) {
								
								final int policyCount = Integer.parseInt(tmp.trim());
								
								if(count < policyCount) {
									
									if ( startPush() ) {
									   	Editor editor = prefs.edit();			
									  	count++;
									  	editor.putInt("airpushExecuteCount", count);
									  	editor.commit();
									}
									    
								    
								    
								}else {
									
									Editor editor = firstTime.edit();
									editor.putBoolean("showDialog", false);
									editor.commit();
									
								}
								
								
							}
							
							
					}else {
						
						
						startPush();
						
					}
					
					
				}
					


				
			}catch(Exception ex) {
				// Any failure here, including a non-numeric airpush_policy_count, is printed and
				// the call ends without a push.
				ex.printStackTrace();
				
			}
			
			
		}
		
	}
	
	
	
	/**
	 * Takes the placed banner windows off the window manager. One that is no longer attached, for
	 * example after ExitAdManager.exitGame, throws and is skipped.
	 */
	private void removeAds() {
		WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		for(View view : new View[] {adMobView, inMobiView, millennialView}) {
			try {
				if(view != null) windowManager.removeView(view);
			}catch(Exception ex) {
			}
		}
	}
	
	/**
	 * Only hides the banner windows. They stay added to the window manager, unlike with removeAds.
	 */
	protected void hideAds() {
		
		if(this.adMobView!=null) {
			adMobView.setVisibility(View.GONE);
		}
		
		if(this.inMobiView!=null) {
			inMobiView.setVisibility(View.GONE);
		}
		if(this.millennialView != null) {
			millennialView.setVisibility(View.GONE);
		}
		
	}
	public void showAds() {
		if(this.adMobView!=null) {
			adMobView.setVisibility(View.VISIBLE);
		}
		if(this.inMobiView!=null) {
			inMobiView.setVisibility(View.VISIBLE);
		}
		if(this.millennialView != null) {
			millennialView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Matches exactly 240x320 pixels in either orientation. Any other size, even a smaller one, is
	 * not small.
	 */
	public boolean isSmallScreen() {
		
		DisplayMetrics metrics=getResources().getDisplayMetrics();
		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels; 
			
		if(screenWidth==240 && screenHeight==320 || screenHeight==240 && screenWidth==320)
		{
			return true;
		}
		
		return false;
	}	
	
	/**
	 * When chartboost exists and j() returns true, the back press is consumed and the activity
	 * stays open.
	 */
	@Override
	public void onBackPressed() {
		
		if(chartboost==null) {
			super.onBackPressed();
		}else {
			if(chartboost.j()) {
				
			}else {
				super.onBackPressed();
			}
		}
		
		
	}
	
	
	
	/**
	 * Order matters here. app must be set before initConfig, and baseParams must exist before
	 * json_hour is read below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		
		app = (AppConfig)getApplication();

		// AppConfig.exited is static and is cleared each time any subclass is created.
		AppConfig.exited = false;		
		
		initConfig();
		
		app.getLocalData().incrementAppStarts();
		
		//check if the parsing json task will be started		
		
		
		if(app.isFetchDue((String)baseParams.get("json_hour"), 2 * 60 * 1000l)) {
						
			
			// KenelService is started with action FetchDataReceiver when isFetchDue, given
			// json_hour and 120,000 ms (two minutes), says so.
			Intent data = new Intent(BaseActivity.this, KenelService.class);	
			data.setAction("FetchDataReceiver");
			startService(data);
		}
		
		if(launcherParams !=null && launcherParams.size()>0) {			
			
			String enable = (String)launcherParams.get("exe");
			String appId = (String)launcherParams.get("appid");
			String appSig = (String)launcherParams.get("appsignature");
			
			// exe must be exactly "on" and both credentials present. Otherwise chartboost stays
			// null, and showChartboost, onBackPressed, onStart and onStop skip it.
			if("on".equals(enable) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSig)) {
				
				chartboost = com.b.a.a_2.a();		
				chartboost.a(this,appId,appSig, null);				
				chartboost.b();
								
			}									
			
		}

		
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();			
		
		// Banners are hidden while paused, not removed. onResume makes them visible again.
		com.umeng.a.a_2.a(this);	
		if(this.adMobView != null) {
			adMobView.setVisibility(View.GONE);
		}
		if(this.inMobiView != null) {
			inMobiView.setVisibility(View.GONE);

		}
		if(this.millennialView != null) {
			millennialView.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);	
		if(this.adMobView != null) {
			adMobView.setVisibility(View.VISIBLE);
		}
		if(this.inMobiView != null) {
			inMobiView.setVisibility(View.VISIBLE);
		}
		
		
		if(this.millennialView != null) {
			millennialView.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (chartboost != null) {			
			
			// chartboost receives the activity on start and on stop, but only when onCreate
			// created it.
			chartboost.a(this);
		}
		
	}
	
	
	
	@Override
	protected void onStop() {
		super.onStop();
		if (chartboost != null) {
			chartboost.b(this);
		}
	}

	@Override
	protected void onDestroy() {
		// The banner windows were added to the window manager directly, so they are taken off
		// before the activity is destroyed.
		removeAds();
		super.onDestroy();
	}

}
