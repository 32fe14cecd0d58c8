// Stand-in for the in-app billing helper (Google Play in-app billing service). Setup succeeds, no
// purchase is owned, and a purchase flow answers unpaid unless a test has called payNextPurchase().
package com.game.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
  private static boolean payNext = false;

  private final Map<String, Purchase> owned = new HashMap<String, Purchase>();
  private boolean debug = false;

  /** A test's own call: the next purchase flow pays; the one after answers unpaid again. */
  public static void payNextPurchase(boolean paid) {
    payNext = paid;
  }

  public IabHelper(Context context, String publicKey) {
  }

  public void enableDebugLogging(boolean enable) {
    debug = enable;
  }

  /**
   * Answers success at once, before this method returns; the real helper first binds the billing
   * service and can report a setup failure.
   */
  public void startSetup(SetupFinishedListener listener) {
    listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
  }

  /** The stand-in opens no billing screen, so no activity result is its to handle. */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return false;
  }

  public void launchPurchaseFlow(Activity act, String sku, int requestCode,
      PurchaseFinishedListener listener) {
    if (debug) Log.d("IabHelper", "Purchase flow for " + sku + ", paid: " + payNext);
    // The listener is called before this method returns, whereas the real flow opens the billing
    // screen and answers later through handleActivityResult.
    if (!payNext) {
      listener.onPurchaseFinished(
          new BillingResult(BillingResult.USER_CANCELED, "Purchase not paid."), null);
      return;
    }
    payNext = false;
    Purchase purchase = new Purchase(sku);
    owned.put(sku, purchase);
    listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Purchase paid."), purchase);
  }

  public void queryInventory(QueryInventoryListener listener) {
    listener.onInventoryQueried(new BillingResult(BillingResult.OK, "Inventory queried."),
        new Inventory(owned));
  }

  public void consume(Purchase purchase, ConsumeFinishedListener listener) {
    if (owned.remove(purchase.getSku()) == null) {
      listener.onConsumeFinished(purchase,
          new BillingResult(BillingResult.ITEM_NOT_OWNED, "Item not owned."));
      return;
    }
    listener.onConsumeFinished(purchase, new BillingResult(BillingResult.OK, "Consumed."));
  }
}
