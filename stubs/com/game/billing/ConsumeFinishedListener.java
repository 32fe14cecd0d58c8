// Stand-in for the in-app billing service's callback when consuming a purchase ends (Google Play in-app billing).
package com.game.billing;

public interface ConsumeFinishedListener {
  void onConsumeFinished(Purchase purchase, BillingResult result);
}
