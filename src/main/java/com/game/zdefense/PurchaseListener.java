/*
 * Receives the result of a purchase flow. A failure is logged through the activity and ends there.
 * A successful purchase of the current SKU is consumed right away through the shared
 * consumeListener, and that consumption is where the coins are credited.
 */
package com.game.zdefense;

import android.util.Log;

import com.game.billing.BillingResult;
import com.game.billing.Purchase;
import com.game.billing.PurchaseFinishedListener;

/**
 * 购买完成回调
 *
 */
class PurchaseListener
  implements PurchaseFinishedListener
{
  final GameActivity activity;

  PurchaseListener(GameActivity activity)
  {
     this.activity = activity; }

  @Override
  public void onPurchaseFinished(BillingResult result, Purchase purchase) 
  {
    Log.d("zombies TrivialDrive", "Purchase finished: " + result + ", purchase: " + purchase);
    
    if (result.isFailure())
    {
       this.activity.logError("Error purchasing: " + result);

       return; }

       Log.d("zombies TrivialDrive", "Purchase successful.");
    
       // A successful purchase of any other SKU is not consumed here.
       if (purchase.getSku().equals(GameActivity.currentSku)) {
          Log.d("zombies TrivialDrive", "Purchase is " + GameActivity.currentSku + ". Starting coins consumption.");
          this.activity.iabHelper.consume(purchase, this.activity.consumeListener);
       }
    
  }
}
