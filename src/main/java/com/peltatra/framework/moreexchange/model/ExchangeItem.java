/*
 * Plain record of one listed app, shown by ExchangeListAdapter.
 */
package com.peltatra.framework.moreexchange.model;

public class ExchangeItem {

	public String id;

	public String iconUrl;

	public String name;

	public String description;

	public String packageName;
}
