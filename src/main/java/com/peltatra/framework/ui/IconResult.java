/*
 * view is fixed at creation, while the loader fills in bitmap and url before handing the result
 * over.
 */
package com.peltatra.framework.ui;

import android.graphics.Bitmap;

/**
 * A downloaded icon and its url, handed from IconLoader to the view's IconHandler.
 */
class IconResult {

	final AsyncImageView view;

	Bitmap bitmap;

	String url;

	IconResult(AsyncImageView view) {
		this.view = view;
	}
}
