/*
 * The list is chosen once in onCreate and kept in items. The adapter and the click handler share
 * that list, so onItemClick can map a row position straight back to its ExchangeItem.
 */
package com.peltatra.framework.moreexchange;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peltatra.framework.AppConfig;
import com.peltatra.framework.moreexchange.adapter.ExchangeListAdapter;
import com.peltatra.framework.moreexchange.model.ExchangeItem;

import java.util.List;

/**
 * Lists the promoted games of the exchange config ("more" list, or the list named by the optional
 * "page" extra); a row opens the game's market page.
 */
public class MoreGamesActivity extends Activity implements AdapterView.OnItemClickListener {

	private List<ExchangeItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig appConfig = (AppConfig) getApplication();
		String page = getIntent().getStringExtra("page");
		// A page name that has no entry in the exchange map falls back to the more list, e.g. page
		// "x" with no "x" key shows getMoreGames.
		items = page != null && appConfig.getExchangeItems().containsKey(page)
				? appConfig.getExchangeItems().get(page) : appConfig.getMoreGames();
		ListView list = new ListView(this);
		list.setAdapter(new ExchangeListAdapter(this, items));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExchangeItem item = items.get(position);
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + item.packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
