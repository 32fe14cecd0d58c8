// Stand-in for the in-app billing service's callback when a purchase flow ends (Google Play in-app billing).
package com.game.billing;

public interface PurchaseFinishedListener {
  void onPurchaseFinished(BillingResult result, Purchase purchase);
}
