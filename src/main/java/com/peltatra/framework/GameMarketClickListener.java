package com.peltatra.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peltatra.framework.moreexchange.model.ExchangeItem;

/**
 * The download button of either exit-dialog slot: closes the dialog and opens the game's market page.
 */
class GameMarketClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final ExchangeItem game;
	private final Activity activity;

	GameMarketClickListener(Dialog dialog, ExchangeItem exchangeItem,
			Activity activity) {
		this.dialog = dialog;
		this.game = exchangeItem;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ this.game.packageName));
		// NEW_TASK starts the market activity in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
