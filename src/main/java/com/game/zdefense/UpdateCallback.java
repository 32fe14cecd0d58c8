package com.game.zdefense;

import com.peltatra.framework.ui.CancelCallback;

class UpdateCallback implements CancelCallback {
    final GameActivity activity;

    UpdateCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.onReady();
    }
}
