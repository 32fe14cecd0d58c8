package com.inmobi.androidsdk;

import android.app.Activity;
import android.view.View;

/** Stand-in for the InMobi banner view: a plain empty view that loads nothing. */
public class IMAdView extends View {

	public IMAdView(Activity activity, int adSize, String appId) {
		super(activity);
	}

	public void loadNewAd(IMAdRequest request) {
	}
}
