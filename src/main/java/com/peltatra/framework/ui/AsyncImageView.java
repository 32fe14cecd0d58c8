/*
 * Shows a picture for a URL. loadUrl looks in BitmapCache under "net-" plus the URL's hash code,
 * and on a miss starts an IconLoader thread whose result returns through an IconHandler to
 * showBitmap. The url field records which URL's bitmap is on screen: showBitmap sets it, and a
 * plain setImageBitmap clears it.
 */
package com.peltatra.framework.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peltatra.framework.AppConfig;
import com.peltatra.framework.moreexchange.cache.BitmapCache;

public class AsyncImageView extends ImageView {

	private String url = null;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void loadUrl(Context context, String url) {
		// A pending download does not set url, so repeat calls for the same URL fall through to
		// the in-flight check below.
		if (this.url == null || !this.url.equals(url)) {
			if (url != null) {
				Bitmap bitmap = BitmapCache.get("net-" + url.hashCode());
				if (bitmap != null) showBitmap(bitmap, url);
				else {
					// start a download only if none is already running for this url
					if (!AppConfig.loadingIcons.containsKey("net-" + url.hashCode())) {
						Handler handler = new IconHandler(this);
						Message msg = handler.obtainMessage();
						Thread thread = new Thread(new IconLoader(this, msg, url));
						thread.start();
					}
				}
			}
		}
	}

	public void showBitmap(Bitmap bitmap, String url) {
		this.url = url;
		// super, since this class's setImageBitmap clears the url just recorded
		super.setImageBitmap(bitmap);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		this.url = null;
		super.setImageBitmap(bm);
	}

}
