// Stand-in for the in-app billing service's list of owned purchases (Google Play in-app billing).
package com.game.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
  private final Map<String, Purchase> purchases;

  Inventory(Map<String, Purchase> owned) {
    purchases = new HashMap<String, Purchase>(owned);
  }

  public boolean hasPurchase(String sku) {
    return purchases.containsKey(sku);
  }

  public Purchase getPurchase(String sku) {
    return purchases.get(sku);
  }
}
