package com.game.zdefense;

import com.peltatra.framework.ui.ExitCallback;

class NoopCallback implements ExitCallback {
	final GameActivity activity;

	NoopCallback(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit() {
	}
}
