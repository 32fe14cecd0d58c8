package com.peltatra.framework.ui;

/**
 * Told when the exit dialog closes without exiting, by its ok or no button.
 */
public interface PendingAction {

  void onCancel();
}
