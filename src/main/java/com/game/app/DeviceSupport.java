/*
 * Checks the screen once per process. checkDevice passes the display size to ScreenSize, which
 * also sets ScreenSize.current. On a pass it keeps the AssetManager and sets RatioScaler's 800x480
 * design size; on a fail it shows a toast and finishes the activity.
 */
package com.game.app;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Display;
import android.widget.Toast;

import com.game.layout.ScreenSize;
import com.game.render.layout.RatioScaler;

public class DeviceSupport {
	private static AssetManager assets;
	private static boolean initialized = false;
	
	public static AssetManager getAssets() {return assets;}
	
	
	public synchronized static boolean checkDevice(Activity activity) {
		boolean passed = true;
		Display display = activity.getWindowManager().getDefaultDisplay();
		// initialized is set only on success, so a failed check runs again on the next call.
		if(!initialized) {
			if(!ScreenSize.isSupported(display.getWidth(), display.getHeight(), true)) {
				//阻止运行
				Toast.makeText(activity.getApplicationContext(), "SORRY! DONOT SUPPORT YOUR DEVICE!", Toast.LENGTH_LONG).show();
				activity.finish();
				passed = false;
			}
			else {
				assets = activity.getAssets();
				RatioScaler.instance.setDesignSize(800.0f, 480.0f);
				initialized = true;
			}
		}
		return passed;
	}

}
