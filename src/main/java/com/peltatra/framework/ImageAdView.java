/*
 * Everything comes from the ImageAdActivity: the image file at construction, then the duration,
 * button areas, url and web_embedded flag on each show or tap. A main-looper handler owns the
 * auto-close timer, which show restarts and release cancels. release also frees the bitmap, after
 * which onDraw draws nothing.
 */
package com.peltatra.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the cached image ad stretched over the whole screen. The ok and exit areas are
 * left, top, right, bottom in the image's own pixels: a tap in the ok area opens the ad's url (in
 * WebViewActivity when web_embedded), a tap in the exit area closes the ad, and the ad closes by
 * itself after its display duration.
 */
class ImageAdView extends View {
	private final ImageAdActivity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Closes the ad when its display time is over. */
	private final Runnable closer = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};
	/** Null when no image is cached, and after release. */
	Bitmap bitmap;

	ImageAdView(Context context, ImageAdActivity activity) {
		super(context);
		this.activity = activity;
		bitmap = BitmapFactory.decodeFile(activity.imageFileName);
	}

	/** Draws the image and starts the display time; called on each resume. */
	void show() {
		invalidate();
		// Removing first keeps a second resume from leaving two timers pending, so the ad closes
		// displayDuration after the latest show.
		handler.removeCallbacks(closer);
		handler.postDelayed(closer, activity.displayDuration);
	}

	void release() {
		handler.removeCallbacks(closer);
		// The field is nulled after recycle so that later draws and taps see no image.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}

	/**
	 * Rect.contains counts left and top as inside and right and bottom as outside, e.g. area {10,
	 * 20, 110, 70} takes x from 10 to 109.
	 */
	private boolean inArea(int[] area, int x, int y) {
		return new Rect(area[0], area[1], area[2], area[3]).contains(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed, ACTION_DOWN included, which a view must accept to receive the
		// following ACTION_UP; the zero-size checks also guard the divisions below.
		if (event.getAction() != MotionEvent.ACTION_UP || bitmap == null || getWidth() == 0
				|| getHeight() == 0) {
			return true;
		}
		// Maps screen pixels to image pixels: a tap at x 540 on a 1080-wide view over a 720-wide
		// image gives 540 * 720 / 1080 = 360.
		int x = (int) (event.getX() * bitmap.getWidth() / getWidth());
		int y = (int) (event.getY() * bitmap.getHeight() / getHeight());
		// The ok area is tested first, so a tap where the two areas overlap opens the url.
		if (inArea(activity.okButtonPosition, x, y)) {
			Intent intent;
			if (activity.webEmbedded) {
				intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url", activity.clickUrl);
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.clickUrl));
			}
			activity.startActivity(intent);
			activity.finish();
		} else if (inArea(activity.exitButtonPosition, x, y)) {
			activity.finish();
		}
		return true;
	}
}
