// Stand-in for the in-app billing service's record of one purchase (Google Play in-app billing).
package com.game.billing;

public class Purchase {
  private final String sku;

  Purchase(String sku) {
    this.sku = sku;
  }

  public String getSku() {
    return sku;
  }

  @Override
  public String toString() {
    return "Purchase(sku:" + sku + ")";
  }
}
