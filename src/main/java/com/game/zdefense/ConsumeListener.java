/*
 * Credits coins after a consumed purchase is confirmed. On success it adds the activity's
 * requestCode to GameConfig.gold and saves it at once; on failure it only passes the result to the
 * activity's logError.
 */
package com.game.zdefense;

import android.util.Log;

import com.game.billing.BillingResult;
import com.game.billing.ConsumeFinishedListener;
import com.game.billing.Purchase;

/**
 * 扣除消耗品回调
 *
 */
class ConsumeListener
  implements ConsumeFinishedListener
{
  final GameActivity activity;

  ConsumeListener(GameActivity activity)
  {
     this.activity = activity; }

  @Override
  public void onConsumeFinished(Purchase purchase, BillingResult result)
  {
  
    Log.d("zombies TrivialDrive", "Consumption finished. Purchase: " + purchase + ", result: " + result);

   
    if (result.isSuccess())
    {
    	
       Log.d("zombies TrivialDrive", "Consumption successful. Provisioning.");
       // 添加金币
          GameConfig.gold += this.activity.requestCode;
          // Gold is saved right after the add, so coins already credited for a consumed purchase
          // survive if the app closes before the next save.
          SaveManager.saveGold();
    }
    else
    {
       this.activity.logError("Error while consuming: " + result);
    }

    Log.d("zombies TrivialDrive", "End consumption flow.");
  }
}
