/*
 * Tests that MoreGamesActivity lists only the "more" entries of the exchange config, each with its
 * name, description and cached icon, and that tapping a row opens the market page for that row's
 * package.
 */
package com.peltatra.framework.moreexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatra.framework.AppConfig;
import com.peltatra.framework.util.ResourceIds;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesActivityTest {

	@Test
	public void listsMoreGamesAndRowOpensMarketPage() throws Exception {
		AppConfig app = (AppConfig) RuntimeEnvironment.getApplication();
		// Of the three entries, only the two under "more" must appear in the list.
		app.parseExchangeConfig("{\"exit\":[{\"name\":\"E\",\"packageName\":\"com.e\"}],\"more\":["
				+ "{\"name\":\"Tanks\",\"description\":\"Roll\",\"iconUrl\":\"http://h/t.png\",\"packageName\":\"com.x.tanks\"},"
				+ "{\"name\":\"Ships\",\"description\":\"Sail\",\"iconUrl\":\"http://h/s.png\",\"packageName\":\"com.x.ships\"}]}");
		// the row's icon comes from the cached net-<hash> file
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Only Ships gets a cached icon file, under "net-" plus the hash of its icon URL; Tanks
		// has none.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, 1), "png",
				new File(AppConfig.cacheDir, "net-" + "http://h/s.png".hashCode()));

		MoreGamesActivity a = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
		// The ListView is the first child of the content frame.
		ListView list = (ListView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, list.getAdapter().getCount());
		// Builds row 1, the Ships entry, straight from the adapter without laying out the list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Ships", ((TextView) row.findViewById(ResourceIds.getId(a, "appName"))).getText().toString());
		assertEquals("Sail", ((TextView) row.findViewById(ResourceIds.getId(a, "appDesc"))).getText().toString());
		assertNotNull(((android.widget.ImageView) row.findViewById(ResourceIds.getId(a, "appIcon"))).getDrawable());

		// Position 1 and id 1 select Ships, so the market URI is built from com.x.ships.
		list.performItemClick(row, 1, 1);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.x.ships", started.getDataString());
	}
}
