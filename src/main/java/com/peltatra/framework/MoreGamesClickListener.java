/*
 * Dismisses the exit dialog and asks openMoreGames to start the more-games screen, which it skips
 * when the more-games list is empty.
 */
package com.peltatra.framework;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class MoreGamesClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Activity activity;

	MoreGamesClickListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ExitAdManager.openMoreGames(activity);
	}
}
