// Stand-in for the in-app billing service's callback when billing setup ends (Google Play in-app billing).
package com.game.billing;

public interface SetupFinishedListener {
  void onSetupFinished(BillingResult result);
}
