package com.google.ads;

import android.app.Activity;
import android.view.View;

/** Stand-in for the AdMob banner view: a plain empty view that loads nothing. */
public class AdView extends View {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
