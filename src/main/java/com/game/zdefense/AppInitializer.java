/*
 * Only the background track, the battle and boss flags, the waiting flag and the pending message
 * are reset. Saved progress and the other counters keep whatever values the process already holds.
 */
package com.game.zdefense;

/**
 * Launch-time set-up of the game's shared state, run first in GameActivity.onCreate: a process
 * that outlived an earlier activity starts from a clean slate.
 */
public class AppInitializer {

	public static void init(GameActivity activity) {
		GameConfig.bgm = null;
		GameConfig.battleActive = false;
		GameConfig.bossActive = false;
		GameConfig.waiting = false;
		GameConfig.pendingMessage = null;
	}
}
