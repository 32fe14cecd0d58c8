/*
 * Handles the end of billing setup. On failure it logs through the activity and stops, leaving
 * setupDone unchanged. On success it marks GameActivity.setupDone and queries inventory, and the
 * query's result goes to InventoryListener.
 */
package com.game.zdefense;

import android.util.Log;

import com.game.billing.BillingResult;
import com.game.billing.SetupFinishedListener;

/**
 * google play Helper 建立完成回调
 *
 */
class SetupListener implements SetupFinishedListener {
	final GameActivity activity;

	SetupListener(GameActivity activity) 
	{ 
		this.activity = activity; 
	}

	@Override
	public void onSetupFinished(BillingResult result) 
	{
		Log.d("zombies TrivialDrive", "Setup finished.");
		if (!result.isSuccess()) {
			// 建置google play Helper失败
			activity.logError("Problem setting up in-app billing: " + result);
			return;
		}

		Log.d("zombies TrivialDrive", "Setup successful. Querying inventory.");
		// The flag is set before the inventory query, so it reflects only that setup succeeded.
		GameActivity.setupDone = true;
		// 查询商品
		this.activity.iabHelper.queryInventory(this.activity.inventoryListener);
	}
}
