/*
 * Placeholder ReadyCallback whose onExit does nothing.
 */
package com.game.zdefense;

import com.peltatra.framework.ui.ReadyCallback;

class NoopCallback implements ReadyCallback {
	final GameActivity activity;

	NoopCallback(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit() {
	}
}
