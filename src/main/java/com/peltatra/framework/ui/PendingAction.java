package com.peltatra.framework.ui;

/**
 * Callback with a single hook, onLoaded.
 */
public interface PendingAction {

  void onLoaded();
}
