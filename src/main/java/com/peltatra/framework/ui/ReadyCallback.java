package com.peltatra.framework.ui;

/**
 * Callback with a single hook, onFailed.
 */
public interface ReadyCallback {

  void onFailed();

}
