package com.peltatra.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peltatra.framework.moreexchange.model.ExchangeItem;

/**
 * Same behaviour as GameMarketClickListener; attached to the exit dialog's second slot.
 */
class GameMarketClickListener2 implements View.OnClickListener {
	private final Dialog dialog;
	private final ExchangeItem game;
	private final Activity activity;

	GameMarketClickListener2(Dialog dialog, ExchangeItem exchangeItem,
			Activity activity) {
		this.dialog = dialog;
		this.game = exchangeItem;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// The package id comes from the packageName field, opened in a new task.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ this.game.packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

	}
}
