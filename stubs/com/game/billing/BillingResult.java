// Stand-in for the in-app billing service's result of a billing call (Google Play in-app billing).
package com.game.billing;

public class BillingResult {
  public static final int OK = 0;
  public static final int USER_CANCELED = 1;
  public static final int ITEM_NOT_OWNED = 8;

  private final int response;
  private final String message;

  public BillingResult(int response, String message) {
    this.response = response;
    this.message = message;
  }

  public boolean isSuccess() {
    return response == OK;
  }

  public boolean isFailure() {
    return !isSuccess();
  }

  @Override
  public String toString() {
    return "BillingResult: " + message + " (response " + response + ")";
  }
}
