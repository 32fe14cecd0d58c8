package com.game.zdefense;

import android.util.Log;

import com.game.billing.BillingResult;
import com.game.billing.Inventory;
import com.game.billing.InventoryQueryListener;

/**
 * 商品库存查询回调
 *
 */
class InventoryListener
  implements InventoryQueryListener
{
  final GameActivity activity;

  InventoryListener(GameActivity activity) {
     this.activity = activity; }

  @Override
  public void onInventoryQueried(BillingResult result, Inventory inventory) 
  {
    Log.d("zombies TrivialDrive", "Query inventory finished.");
    
    if (result.isFailure())
    {
       this.activity.showError("Failed to query inventory: " + result);
       return; }

       Log.d("zombies TrivialDrive", "Query inventory was successful.");

       if (inventory.hasPurchase(GameActivity.coinsSku)) {
    	   Log.d("zombies TrivialDrive", "We have conis. Consuming it.");

    	   this.activity.billingHelper.consume(inventory.getPurchase(GameActivity.coinsSku), this.activity.consumeListener);

       } else {
    	   Log.d("zombies TrivialDrive", "Initial inventory query finished; enabling main UI.");
       }
  }
}
