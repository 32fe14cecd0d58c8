/*
 * Tests the connectivity broadcast receiver with ad_delay=60 and one push ad in the online config.
 * A CONNECTIVITY_ACTION broadcast must schedule an alarm that starts KenelService. Once the
 * install time is older than the delay, the broadcast must also post the push ad as a
 * notification, but only once. With no active network, nothing is scheduled or posted.
 */
package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonitorReceiverTest {
	Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
				.putString("base_params", "{ad_delay=60}")
				.putString("push_params", "{id=p1}{title=New game}{content=Try it}{url=market://details?id=com.x.y}")
				.commit();
	}

	/** ad_delay is counted from the install time. */
	private void connectedAfter(long agoMs) {
		// Moves installTime agoMs into the past, sends the broadcast, and idles the main looper so
		// the receiver runs before the checks. For example, 120000 ms is 2 min, past the 60 s
		// delay, and 30000 ms is within it.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong("installTime", System.currentTimeMillis() - agoMs).commit();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void connectedSchedulesFetchAlarmAndPostsPushAdOnce() {
		connectedAfter(120000);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// getNextScheduledAlarm also removes the alarm from the shadow's list; the second test
		// relies on this.
		Intent fetch = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(KenelService.class.getName(), fetch.getComponent().getClassName());
		assertEquals(1, shadowOf(notifications()).size());
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("New game", n.extras.getString(Notification.EXTRA_TITLE));
		// The notification's content intent must carry the push ad's url as its data.
		assertEquals("market://details?id=com.x.y",
				shadowOf(n.contentIntent).getSavedIntent().getDataString());

		// the same ad is not pushed twice
		notifications().cancelAll();
		connectedAfter(120000);
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void nothingWithinAdDelayOrOffline() {
		connectedAfter(30000);
		// Within the delay the alarm is still scheduled; only the notification is withheld.
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		assertEquals(0, shadowOf(notifications()).size());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means the device is offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		connectedAfter(120000); // the alarm taken above is not scheduled again
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		assertEquals(0, shadowOf(notifications()).size());
	}
}
