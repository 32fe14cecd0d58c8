package com.millennialmedia.android;

import android.app.Activity;
import android.view.View;

import java.util.Hashtable;

/** Stand-in for the Millennial Media banner view: a plain empty view that loads nothing. */
public class MMAdView extends View {

	public MMAdView(Activity activity, String apid, String adType, int refreshInterval) {
		super(activity);
	}

	public void setMetaValues(Hashtable<String, String> metaValues) {
	}

	public void fetch() {
	}

	public void display() {
	}
}
