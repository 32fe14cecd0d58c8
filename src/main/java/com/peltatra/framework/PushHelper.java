/*
 * pushAds checks the parsed params, compares the id with the last pushed id in the settings, posts
 * the notification and then records the id, the time and the count. The context is narrowed to the
 * application context, which must be the AppConfig, because the settings come from casting it.
 */
package com.peltatra.framework;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Posts the push notification ad described by the "push_params" entry, e.g.
 * {id=spring1}{title=New game}{content=Try it}{url=market://details?id=com.example}. Tapping it
 * opens the url. Each ad id is pushed once: the last pushed id, the time and the number of pushes
 * are kept in the settings.
 */
public class PushHelper {
	private final Context context;

	public PushHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public void pushAds(Map params) {
		String id = (String) params.get("id");
		String title = (String) params.get("title");
		String content = (String) params.get("content");
		String url = (String) params.get("url");
		// content may be empty, but a missing id, title or url posts nothing.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
			return;
		}
		AppPrefs settings = ((AppConfig) context).getSettings();
		// Ids are compared by hashCode, so a repeat of the last pushed id returns here, and two
		// ids with equal hashes count as the same.
		if (settings.getNotifyLastId() == id.hashCode()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
		// An app without its own icon falls back to the platform's stat_notify_more drawable,
		// because a notification needs a small icon.
		int icon = context.getApplicationInfo().icon;
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_more)
				.setContentTitle(title).setContentText(content).setContentIntent(pending)
				.setAutoCancel(true).build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id's hash is the notification id, so a later post with the same id replaces the
		// shown notification instead of adding another.
		nm.notify(id.hashCode(), notification);
		settings.setNotifyLastId(id);
		settings.setNotifyLastTime(System.currentTimeMillis());
		settings.setNotifyCount(settings.getNotifyCount() + 1);
	}
}
