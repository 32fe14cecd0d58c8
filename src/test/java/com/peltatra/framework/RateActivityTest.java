/*
 * Tests the rate and share dialog that is driven by "rate_share_params". It checks the configured
 * texts, and that the rate button is shown only when some app resolves the market intent for this
 * package. Rating opens the store page and sharing sends text, and after either the dialog never
 * shows again; cancel only closes it. It also checks a daily quota and a minimum interval between
 * showings, both measured from rateshare_last in the default preferences.
 */
package com.peltatra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.peltatra.framework.util.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

	private RateActivity start(String params) throws InterruptedException {
		Thread.sleep(2); // show_interval=0 still needs the clock to move on
		RuntimeEnvironment.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE)
				.edit().putString("rate_share_params", params).commit();
		return Robolectric.buildActivity(RateActivity.class).setup().get();
	}

	private static View view(RateActivity a, String name) {
		return a.findViewById(ResourceIds.getId(a, name));
	}

	@Test
	public void showsConfiguredTextAndRateOpensStorePageThenStopsShowing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "com.android.vending";
		market.activityInfo.name = "Market";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + app.getPackageName())), market);

		RateActivity a = start("{rate_title=Like it?}{rate_message=Rate us}{show_interval=0}");
		assertFalse(a.isFinishing());
		assertTrue(ResourceIds.getStyleId(a, "Theme_Dialog_NoTitle") != 0); // the dialog theme exists
		assertEquals("Like it?", ((TextView) view(a, "rate_share_title")).getText().toString());
		assertEquals("Rate us", ((TextView) view(a, "rate_share_content")).getText().toString());
		assertEquals(View.VISIBLE, view(a, "dialog_rate_btn").getVisibility());

		view(a, "dialog_rate_btn").performClick();
		Intent store = shadowOf(a).getNextStartedActivity();
		// The store page is opened as an https URL, not the market: URI used for the resolve
		// check.
		assertEquals("https://play.google.com/store/apps/details?id=com.game.zdefense",
				store.getDataString());
		assertTrue(a.isFinishing());
		// Even with show_interval=0 the dialog closes at once after a rating.
		assertTrue(start("{show_interval=0}").isFinishing());
	}

	@Test
	public void shareSendsIntentAndStopsShowingCancelOnlyCloses() throws Exception {
		RateActivity a = start("{show_interval=0}");
		// no market app: only rating is hidden
		assertEquals(View.GONE, view(a, "dialog_rate_btn").getVisibility());
		view(a, "dialog_cancel_btn").performClick();
		assertTrue(a.isFinishing());
		// Cancel starts nothing, and the next start below still shows the dialog.
		assertNull(shadowOf(a).getNextStartedActivity());

		a = start("{show_interval=0}");
		assertFalse(a.isFinishing());
		view(a, "dialog_share_btn").performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("Playing #Zombie Defense# on my "));
		assertTrue(text, text.endsWith("?id=com.game.zdefense"));
		assertTrue(a.isFinishing());
		assertTrue(start("{show_interval=0}").isFinishing());
	}

	@Test
	public void dailyQuotaCountsShowingsKeepsIntervalAndResetsNextDay() throws Exception {
		// show_count=2 allows two showings; the third start finishes at once.
		assertFalse(start("{show_count=2}{show_interval=0}").isFinishing());
		assertFalse(start("{show_count=2}{show_interval=0}").isFinishing());
		assertTrue(start("{show_count=2}{show_interval=0}").isFinishing());

		// a new calendar day clears the count
		Context app = RuntimeEnvironment.getApplication();
		// Moving the last showing back 24 h puts it on an earlier calendar day, which clears the
		// count.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong("rateshare_last", System.currentTimeMillis() - 86400000L).commit();
		assertFalse(start("{show_count=2}{show_interval=0}").isFinishing());

		// default interval (6 h) between showings
		assertTrue(start("{show_count=2}").isFinishing());
		assertTrue(start("{show_count=9}{show_interval=3600}").isFinishing());

		// an interval that is not a number falls back to 6 h
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong("rateshare_last", System.currentTimeMillis() - 7 * 3600000L).commit();
		assertFalse(start("{show_count=9}{show_interval=6h}").isFinishing());
	}
}
