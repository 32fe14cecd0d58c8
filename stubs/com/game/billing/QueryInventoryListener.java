// Stand-in for the in-app billing service's callback when the owned purchases have been queried (Google Play in-app billing).
package com.game.billing;

public interface QueryInventoryListener {
  void onInventoryQueried(BillingResult result, Inventory inventory);
}
