/*
 * Runs messages posted to the activity's handler. what 0 clears GameConfig.waiting, 503 and 504
 * show a centered long toast about a report's outcome, the large id opens the report dialog, and
 * any other code is ignored.
 */
package com.game.zdefense;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class MessageHandler extends Handler {
	final GameActivity activity;

	MessageHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			GameConfig.waiting = false;
			return;

		// Both report toasts are centered by setGravity before show, because gravity must be set
		// before the toast appears.
		case 503:
			Toast toast = Toast.makeText(GameActivity.getContext(),"Thank you for your report! We'll investigate the issue soon.", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;

		case 504:
			Toast toast2 = Toast.makeText(GameActivity.getContext(),"Report Failed! Please check your network.", Toast.LENGTH_LONG);
			toast2.setGravity(Gravity.CENTER, 0, 0);
			toast2.show();
			return;
		case 2131296258:
			activity.showReportDialog();
			return;
		}
	}
}
