/*
 * Dialog-themed activity asking the user to rate or share the app. onCreate applies remote params,
 * then takeShowSlot checks the default shared preferences to decide whether this launch may show
 * the dialog. It must come before any rate or share click, at least showInterval seconds after the
 * last showing, and fewer than showCount times per calendar day. A refused slot finishes the
 * activity at once; otherwise onClick opens the store, sends a share intent or just closes.
 */
package com.peltatra.framework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.peltatra.framework.util.ActionParser;
import com.peltatra.framework.util.ConnectionUtil;
import com.peltatra.framework.util.ResourceIds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

public class RateActivity extends BaseActivity implements OnClickListener {
	/**
	 * Static and assigned in onCreate, so applyParams, takeShowSlot and resetIfNewDay must not run
	 * before onCreate sets it.
	 */
	private static SharedPreferences prefs;
	
	String titleText;
	String messageText;
	/**
	 * MessageFormat pattern filled in onClick: {0} is the #app_name# tag, {1} the device model and
	 * {2} the package name.
	 */
	String shareText = "Playing {0} on my {1}, https://market.android.com/details?id={2}";
	
	
	/**
	 * yyyyMMdd reduces a time to its local calendar date, so two formatted times are equal only on
	 * the same day.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Seconds. 6 * 60 * 60 = 21600, which takeShowSlot compares as 21,600,000 ms.
	 */
	private int showInterval = 6 * 60 * 60 ;
	/**
	 * Most showings allowed per day. applyParams may replace it from show_count.
	 */
	private int showCount = 5;
	
	
	
	/**
	 * If the last showing fell on an earlier date than today, the count goes to 0 and
	 * rateshare_last to -1. Example: last at 23:50 yesterday and now 00:10 give different date
	 * strings, so the counter restarts.
	 */
	private void resetIfNewDay(long last) {
		if(last <=0) return;
		try {
			String first = dateFormat.format( new Date(last));
			String current = dateFormat.format( new Date());
			if(!current.equals(first)) {
				Editor editor = prefs.edit();
				editor.putInt("rateshare_count", 0);
				editor.putLong("rateshare_last", -1);
				editor.commit();
			}
		}catch(Exception ex) {
			
		}
		
	}
	private boolean takeShowSlot() {
		boolean success = true;
		success = !prefs.getBoolean("rate_clicked", false);
		if(!success) return success;
		
		// last is read before the reset, so after a day change the interval check still uses the
		// old time. Shown at 23:50 with the 6-hour default, a call at 00:10 gets count 0 but
		// 1,200,000 ms < 21,600,000 ms and is refused.
		long last = prefs.getLong("rateshare_last", -1);
		
		resetIfNewDay(last);		
		
		int count = prefs.getInt("rateshare_count", 0);
		long current = System.currentTimeMillis();		
		
		// showInterval * 1000 is computed as int. 21600 gives 21,600,000, but a value above
		// 2,147,483 seconds overflows before widening to long.
		success =  (current - last > showInterval * 1000 && count < showCount);
		
		// A granted slot is recorded before the dialog is shown, so it counts even if the user
		// only cancels.
		if(success) {
			Editor editor = prefs.edit();
			editor.putLong("rateshare_last", current);
			editor.putInt("rateshare_count", count + 1);
			editor.commit();
		}
				
		return success ;
	}
	private void applyParams() {
		
		String json =  com.umeng.a.a_2.a(this, "rate_share_params");
		Map params = ActionParser.parse(json);
		
		// Rating needs both a connection and app.isRateEnabled(). Without them only the rate
		// button is hidden; share and cancel remain.
		boolean canRate = (ConnectionUtil.isConnected(this) && app.isRateEnabled());
		
		
		
		if(!canRate) {
			findViewById(ResourceIds.getId(this, "dialog_rate_btn")).setVisibility(View.GONE);
		}
		
		// show_interval is in seconds. An unparsable value resets the 6-hour default instead of
		// keeping the current field value.
		if(!TextUtils.isEmpty((String)params.get("show_interval"))) {
			try {
				showInterval = Integer.parseInt(((String)params.get("show_interval")).trim());
			}catch(NumberFormatException ex) {
				showInterval = 6 * 60 * 60;
			}
			
		}
		if(!TextUtils.isEmpty((String)params.get("show_count"))) {
			try {
				showCount = Integer.parseInt(((String)params.get("show_count")).trim());
			}catch(NumberFormatException ex) {
				showCount = 5;
			}
		}
	
		// Title and message replace the layout's text only when the params supply non-empty
		// values.
		if(!TextUtils.isEmpty((String)params.get("rate_title"))) {
			titleText = (String)params.get("rate_title");
			
			TextView tv = (TextView) findViewById(ResourceIds.getId(this, "rate_share_title"));
			tv.setText(titleText);
		}
		
		if(!TextUtils.isEmpty((String)params.get("rate_message"))) {
			messageText = (String)params.get("rate_message");
			
			TextView tv = (TextView) findViewById(ResourceIds.getId(this, "rate_share_content"));
			tv.setText(messageText);
		}
		
	}
	/**
	 * Copies the asset iconName once into the local data directory as <package>.jpg and returns
	 * its absolute path. Later calls find the file and skip the copy, even for a different
	 * iconName. Returns null if the copy failed.
	 */
	public String getIconPath(Context context, String iconName) {
		
		File saveFile = new File(app.getLocalData().getDirectory(), this.getPackageName() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			if (!saveFile.exists()) {
				in = context.getResources().getAssets().open(iconName);

				byte[] buf = new byte[0x1000]; // 4K
				in = new BufferedInputStream(in, 8 * 1024);
				out = new BufferedOutputStream(new FileOutputStream(saveFile),
						8 * 1024);
				int count = 0;
				while ((count = in.read(buf)) != -1) {
					out.write(buf, 0, count);
				}
				out.flush();
			}

		} catch (Exception ex) {
			// A copy that broke off leaves no partial image to be reused later.
			saveFile.delete();
			return null;
		} finally {
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}

		return saveFile.getAbsolutePath();
	}
	
	public void openStorePage() {
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
	}

	
	@Override
	public void onClick(View v) {
		// Each branch commits its own change. Cancel writes nothing, so the dialog can appear
		// again in a later slot.
		Editor editor = prefs.edit();
		
		
		if(v.getId() == ResourceIds.getId(this, "dialog_rate_btn")) {
			openStorePage();
			com.umeng.a.a_2.a(activityContext, "rate_button_click", AppConfig.getEventLabel(activityContext));
			// Both rate and share set rate_clicked, which makes takeShowSlot refuse the dialog from
			// then on.
			editor.putBoolean("rate_clicked", true);
			editor.commit();
			finish();
		}
		
		if(v.getId() == ResourceIds.getId(this, "dialog_share_btn")) {
			try {
				com.umeng.a.a_2.a(activityContext, "share_button_click",AppConfig.getEventLabel(activityContext));		
				String imagePath = getIconPath(RateActivity.this, "app_icon.jpg");
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				// A null path means the icon could not be copied, so the share is sent as plain
				// text.
				if (imagePath != null) {
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(
							android.content.Intent.EXTRA_STREAM,
							Uri.parse("file://" + imagePath));

				} else {
					shareIntent.setType("text/plain");
				}
				String tag = "#" + getString(ResourceIds.getStringId(this, "app_name")) + "#";
				
				String message = MessageFormat.format(shareText, new Object[]{tag, Build.MODEL, this.getPackageName()});
				
				shareIntent.putExtra(Intent.EXTRA_TEXT, message);
				startActivity(shareIntent);
				
			}catch(Exception ex) {
				
			}
	
			// rate_clicked is set even when building or starting the share intent failed, since
			// the catch above swallows the error.
			editor = prefs.edit();
			editor.putBoolean("rate_clicked", true);
			editor.commit();
			finish();
		}
		
		if(v.getId() == ResourceIds.getId(this, "dialog_cancel_btn")) {			
			finish();
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setTheme(ResourceIds.getStyleId(this , "Theme_Dialog_NoTitle"));
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				
		setContentView(ResourceIds.getLayoutId(this, "common_dialog_rate"));
		
		
		// Must follow setContentView because it looks up views. Must precede takeShowSlot so the
		// remote interval and count govern this check.
		applyParams();
		
		
		
		boolean success = takeShowSlot();
		
		if(!success) {
			finish();
			return;
		}
		
		
		
		// The properties asset is only loaded and printed. If it is missing, the stack trace is
		// printed and the dialog still shows.
		InputStream in = null;
		try {
            in = getAssets().open("dashboard/profile.properties");
            Properties p = new Properties();
            p.load(in);
            System.out.println(p);
        } catch (IOException e) {
            e.printStackTrace();
           
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }
		
		
		
		// Listeners are attached only after takeShowSlot passed. Otherwise the activity has already
		// finished.
		findViewById(ResourceIds.getId(this, "dialog_rate_btn")).setOnClickListener(this);
		findViewById(ResourceIds.getId(this, "dialog_share_btn")).setOnClickListener(this);
		findViewById(ResourceIds.getId(this, "dialog_cancel_btn")).setOnClickListener(this);
		
		
	}
	
	
}
