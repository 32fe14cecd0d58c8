/*
 * Feeds a list with rows built from ExchangeItem entries. getView inflates the row layout once per
 * recycled row and keeps the row's child views in a ViewHolder, set as the row's tag. It then
 * fills in the name and description and hands the icon URL to AsyncImageView, which shows a cached
 * bitmap or fetches one in the background.
 */
package com.peltatra.framework.moreexchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatra.framework.moreexchange.model.ExchangeItem;
import com.peltatra.framework.util.ResourceIds;
import com.peltatra.framework.ui.AsyncImageView;

import java.util.List;

public class ExchangeListAdapter extends BaseAdapter {

	private List items;
	
	private Context context;
	
	LayoutInflater inflater;
	
	public ExchangeListAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		// The inflater is taken from the given context, so the constructor needs a non-null
		// context.
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		try {
			if (convertView == null) {
				// Layout and view ids are resolved from their names through ResourceIds each time
				// a row is inflated.
				row = inflater.inflate(ResourceIds.getLayoutId(context, "common_more_listitem"), parent, false);
				holder = new ViewHolder(this);
				holder.icon = (AsyncImageView) row.findViewById(ResourceIds.getId(context, "appIcon"));
				holder.name = (TextView) row.findViewById(ResourceIds.getId(context, "appName"));
				holder.description = (TextView) row.findViewById(ResourceIds.getId(context, "appDesc"));
				holder.price = (TextView) row.findViewById(ResourceIds.getId(context, "appPrice"));
				row.setTag(holder);
			} else {
				// A recycled row already carries its holder as its tag, so none of the
				// findViewById lookups are repeated.
				holder = (ViewHolder) row.getTag();
			}
			ExchangeItem item = (ExchangeItem) this.items.get(position);
			if (item != null) {
				
				holder.name.setText(item.name);
				holder.description.setText(item.description);
				
				holder.icon.loadUrl(context, item.iconUrl);
				
			}
			return row;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return row;
	}
}
