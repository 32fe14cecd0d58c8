package com.peltatra.framework.ui;

/**
 * Told after the exit dialog's yes button has exited the game.
 */
public interface ReadyCallback {

  void onExit();

}
