/*
 * Handles the inventory query started after billing setup. On failure it logs and stops. If the
 * current SKU is still owned, it consumes it through the shared consumeListener, so the coins are
 * credited by ConsumeListener even when an earlier purchase was never consumed.
 */
package com.game.zdefense;

import android.util.Log;

import com.game.billing.BillingResult;
import com.game.billing.Inventory;
import com.game.billing.QueryInventoryListener;

/**
 * 商品库存查询回调
 *
 */
class InventoryListener
  implements QueryInventoryListener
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
       this.activity.logError("Failed to query inventory: " + result);
       return; }

       Log.d("zombies TrivialDrive", "Query inventory was successful.");

       // Only GameActivity.currentSku is checked, so any other owned product is left as it is.
       if (inventory.hasPurchase(GameActivity.currentSku)) {
    	   Log.d("zombies TrivialDrive", "We have conis. Consuming it.");

    	   this.activity.iabHelper.consume(inventory.getPurchase(GameActivity.currentSku), this.activity.consumeListener);

       } else {
    	   Log.d("zombies TrivialDrive", "Initial inventory query finished; enabling main UI.");
       }
  }
}
