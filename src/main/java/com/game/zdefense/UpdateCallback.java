/*
 * When the pending action is cancelled, it calls the activity's onReady so the game goes on.
 */
package com.game.zdefense;

import com.peltatra.framework.ui.PendingAction;

class UpdateCallback implements PendingAction {
    final GameActivity activity;

    UpdateCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.onReady();
    }
}
