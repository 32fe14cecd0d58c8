/*
 * Receives IconLoader's finished message on the thread that created it, here the one that called
 * loadUrl. It shows the decoded bitmap on the view and caches it under its "net-" key, ignoring
 * empty results.
 */
package com.peltatra.framework.ui;

import android.os.Handler;
import android.os.Message;

import com.peltatra.framework.moreexchange.cache.BitmapCache;

class IconHandler extends Handler {

	final AsyncImageView view;

	IconHandler(AsyncImageView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		IconResult result = (IconResult) msg.obj;
		if (result != null && result.bitmap != null) {
			view.showBitmap(result.bitmap, result.url);
			BitmapCache.put("net-" + result.url.hashCode(), result.bitmap);
		}
	}
}
