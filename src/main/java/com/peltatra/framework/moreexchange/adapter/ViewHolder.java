/*
 * Holds one list row's child views so a recycled row can be refilled without looking them up
 * again.
 */
package com.peltatra.framework.moreexchange.adapter;

import android.widget.TextView;

import com.peltatra.framework.ui.AsyncImageView;

class ViewHolder {
	
	final ExchangeListAdapter adapter;

	ViewHolder(ExchangeListAdapter adapter) {
		this.adapter = adapter;
	}

	AsyncImageView icon;

	TextView name;

	TextView description;

	TextView price;

}
