/*
 * Reacts to broadcasts while the device is connected. It reschedules a repeating alarm that starts
 * KenelService, then, once more time than ad_delay has passed since the recorded install, hands
 * push_params to PushHelper. It reads push limits from "push_ad_params" into static fields and,
 * after a two-day hold on the first push, starts a configured push handler class by reflection. A
 * notification counter kept in default shared preferences is reset once per period of days. Every
 * exception is swallowed, so a failure at any step ends the broadcast quietly.
 */
package com.peltatra.framework;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.umeng.a.a_2;
import com.peltatra.framework.util.ActionParser;
import com.peltatra.framework.util.ConnectionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MonitorReceiver extends BroadcastReceiver {
	/**
	 * The day-only pattern lets isPeriodElapsed drop the time of day by formatting and parsing.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	private int pushPeriodDays = 1;
	/**
	 * Static, so limits parsed in one broadcast stay in effect for the rest of the process.
	 */
	static int pushCountLimit = 3;
	static int airpushCount = 3;
	/**
	 * 2 × 60 × 60 × 1000 = 7,200,000 ms.
	 */
	static int pushIntervalTime = 2 * 60 * 60 * 1000; 
	
	/**
	 * Compares calendar days, not elapsed time: with pushPeriodDays 1, 23:59 on one day and 00:01
	 * the next count as a full day apart. Any failure returns false, which leaves the counter
	 * alone.
	 */
	private boolean isPeriodElapsed(long lastUpdateTime) {
		try {
			String lastUpdateDateStr = dateFormat.format(new Date(lastUpdateTime));
			String currentDateStr = dateFormat.format(new Date());
			long lastUpdateDate = dateFormat.parse(lastUpdateDateStr).getTime();
			long currentDate = dateFormat.parse(currentDateStr).getTime();
			long periodMills = AlarmManager.INTERVAL_DAY * pushPeriodDays;
			return currentDate - lastUpdateDate >= periodMills; 
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * Same intent, request code and flags on every call, so each call replaces the earlier alarm
	 * rather than adding one; the first start comes about 15 seconds later, then roughly every two
	 * hours.
	 */
	public void scheduleFetchAlarm(Context context)
    {
        Intent intent = new Intent(context, KenelService.class);
        intent.setAction("FetchDataReceiver");
        PendingIntent sender = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 15000, AlarmManager.INTERVAL_HOUR * 2, sender);
    }
	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			if (!ConnectionUtil.isConnected(context)) {
				return;
			}
			
			scheduleFetchAlarm(context);
			
			a_2.d(context);
	    	long now = System.currentTimeMillis();
	    	long installTime = ((AppConfig)context.getApplicationContext()).getSettings().getInstallTime();
	    	
    		Map baseParams = ActionParser.parse(a_2.a(
					context, "base_params"));
			String adDelay = (String) baseParams.get("ad_delay");
			// Default of one day. ad_delay is in seconds, so "3600" gives 3,600,000 ms; a missing
			// value throws NumberFormatException and keeps the default.
			long adDelayMs = AlarmManager.INTERVAL_DAY;
			try {
				adDelayMs =Long.parseLong(adDelay)*1000l;
			} catch (NumberFormatException ex) {
			}

	    	// Requires a recorded install time, so nothing is pushed before there is one.
	    	if(installTime>0 && now-installTime>adDelayMs){
		    	Map pushParams = ActionParser.parse(a_2.a(
		    	context, "push_params"));				
		    	new PushHelper(context).pushAds(pushParams);	    		
	    	}
	    	
    		Map pushAdParams = ActionParser.parse(a_2.a(
					context, "push_ad_params"));
    		// A missing or malformed ad_delay keeps the one read above and leaves these alone.
    		try {
    			adDelay = (String) baseParams.get("ad_delay");
				adDelayMs =Long.parseLong(adDelay)*1000l;
			} catch (NumberFormatException ex) {
			}
    		// Parsed in order; if any of the four fails, all four go back to their defaults,
    		// including those already parsed.
    		try {
				pushIntervalTime = Integer.parseInt((String)pushAdParams.get("leadbolt_push_interval_time"));
				pushPeriodDays = Integer.parseInt((String)pushAdParams.get("leadbolt_push_period_days"));
				pushCountLimit = Integer.parseInt((String)pushAdParams.get("leadbolt_push_count"));
				airpushCount = Integer.parseInt((String)pushAdParams.get("airpush_count"));
			} catch (NumberFormatException ex) {
				pushIntervalTime = 2 * 60 * 60 * 1000;
				pushPeriodDays = 1;
				pushCountLimit = 3;
				airpushCount = 3;
			}
    		DebugLog.log("INTERVAL:"+pushIntervalTime+",push_period_days:"+pushPeriodDays+
    				",COUNT:"+pushCountLimit);
	    	if(installTime>0 && now-installTime>adDelayMs){
		    	
		    	String pushAdSwitch = (String)baseParams.get("push_ad_switch");
		    	if(pushAdSwitch!=null) pushAdSwitch = pushAdSwitch.trim();
		    	// "showDialog" defaults to true, so the first-push hold applies until it is stored
		    	// as false.
		    	SharedPreferences firstTime = context.getApplicationContext().getSharedPreferences("firstTime", Context.MODE_PRIVATE); 
		    	boolean firstPush = firstTime.getBoolean("showDialog",true);
		    	if(firstPush){
		    		// The first push is held back until more than two days (172,800,000 ms) after
		    		// the install time. After that the flag is stored as false.
		    		if(now-installTime>172800000l){//2*24*60*60*1000 
		    			Editor edit = firstTime.edit();
		    			edit.putBoolean("showDialog",false);
		    			edit.commit();
		    			firstPush = false;
		    		}
		    	}
		    	AppConfig appCtx = (AppConfig)context.getApplicationContext();
		    	// The named class needs a constructor taking a Context and its own declared
		    	// methods startPushNotification(boolean) and startIconAd(); getDeclaredMethod does
		    	// not find inherited ones, and any failure is ignored.
		    	if(!firstPush && !TextUtils.isEmpty(appCtx.pushHandlerClass) && airpushCount > 0){
					try {
						Class<?> pushHandlerClass = Class.forName(appCtx.pushHandlerClass);
						Constructor<?> pushHandlerConstructor = pushHandlerClass.getDeclaredConstructor(new Class[]{Context.class});
						Object pushHandler = pushHandlerConstructor.newInstance(context.getApplicationContext());
						Method startPushNotification = pushHandler.getClass().getDeclaredMethod("startPushNotification", new Class[]{boolean.class});
						startPushNotification.invoke(pushHandler, new Object[]{false});
						Method startIconAd = pushHandler.getClass().getDeclaredMethod("startIconAd");
						startIconAd.invoke(pushHandler);
					} catch (Exception ex) {
					}
		    	}
		    	
		    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		    	// -1 means no notification yet; the counter resets only when a last time exists
		    	// and at least one full period of days has passed since it.
		    	long lastNotifyTime = sp.getLong("leadbolt_notification_lasttime", -1);
		    	if(lastNotifyTime>0){
		    		if(isPeriodElapsed(lastNotifyTime)){
		    			Editor editor = sp.edit();
		    			editor.putInt("leadbolt_notification_times", 0);
		    			editor.commit();
		    		}
		    	}
		    	int pushTimes = sp.getInt("leadbolt_notification_times", 0);
		    	DebugLog.log("leadbolt notification push count:"+pushTimes);
		    	long nowTime = System.currentTimeMillis();
		    	// With no last time, nowTime minus -1 is far above any interval, so only the count
		    	// limit applies; the block reads and logs the push id.
		    	if(pushTimes<pushCountLimit && nowTime-lastNotifyTime>=pushIntervalTime){
		    		String sid = (String)pushAdParams.get("leadbolt_push_id");
		    		DebugLog.log("leadbolt notification sid:"+sid);
		    	}
		    
	    	}
		} catch (Exception ex) {
		}
	}

}
