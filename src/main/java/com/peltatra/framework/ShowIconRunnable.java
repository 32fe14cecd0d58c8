/*
 * Holds a bitmap that is already decoded; views may only be changed on the UI thread, which is why
 * this is posted instead of being run from the download thread.
 */
package com.peltatra.framework;

import android.graphics.Bitmap;

/**
 * Puts the recommended app's icon into the dialog; posted to the icon view so it runs on the UI
 * thread.
 */
class ShowIconRunnable implements Runnable {
	private final RecommendActivity activity;
	private final Bitmap bitmap;

	ShowIconRunnable(RecommendActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		activity.iconView.setImageBitmap(bitmap);
	}
}
