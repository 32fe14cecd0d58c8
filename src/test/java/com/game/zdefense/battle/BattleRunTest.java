/*
 * Plays whole battles through GameScene on the harness's 50 ms clock and checks what a run
 * produces rather than single rules. The first test plays a boss stage, each frame picking the
 * leftmost zombie in state 1 or 2, holding one finger on it, and once after 12 seconds dragging
 * slot A's skill onto it; the second lets the equipped defence fight alone until the wall breaks.
 * Both read enemies and the energy gauge from BattleScene's private fields, fetched after start
 * has built the scene.
 */
package com.game.zdefense.battle;

import static com.game.zdefense.battle.SceneHarness.get;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.game.zdefense.GameConfig;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.enemy.Enemy;
import com.game.zdefense.scene.BattleScene;



import org.junit.Before;
import org.junit.Test;

/** Battles run through GameScene as the program joins it, on a simulated clock (50 ms a frame). */
public class BattleRunTest extends SceneHarness {
	private BattleScene battle;
	private SpriteManager enemies;
	private EnergyGauge gauge;

	@Before
	public void launch() throws Exception {
		start();
		// Coins, kills and the boss flag are static and outlive a test, so they are reset before
		// each run.
		GameConfig.coins = GameConfig.killCount = 0;
		GameConfig.bossActive = false;
		battle = GameScene.battleScene;
		enemies = get(battle, "enemies");
		gauge = get(battle, "gauge");
	}

	@Test
	public void bossStageWithTouchesAndSkillsEndsInAWin() throws Exception {
		GameConfig.stage = 10;
		SkillLevels.setSkillLevel(4, 2); // both defences
		SkillLevels.setSkillLevel(25, 0); // missile skill in slot A
		SkillLevels.setSkillLevel(0, 200); // a strong wall
		startBattle();
		BattleHud hud = get(battle, "hud");
		RectF slot = get(get(hud, "slotA"), "bounds");
		int most = 0, lowestWall = 100, energyBefore = 0, energyAfter = 0;
		boolean bossMusic = false, boss = false, touching = false, skillUsed = false;
		// Ends when nextScene leaves 2 or after 3000 frames, 150 simulated seconds.
		for (int t = 0; t < 3000 && GameScene.nextScene == 2; t++) {
			frames(1);
			most = Math.max(most, enemies.getSprites().size());
			lowestWall = Math.min(lowestWall, GameConfig.healthPercent);
			bossMusic |= GameConfig.bgm == ImageAssets.bossMusic;
			Enemy target = null;
			for (Enemy e : enemies.getSprites()) {
				boss |= e.getType() == 4;
				// The target is the zombie in state 1 or 2 with the smallest centre x, the one
				// nearest the left edge.
				if ((e.getState() == 1 || e.getState() == 2) && (target == null || e.getCenterX() < target.getCenterX())) target = e;
			}
			if (target == null) continue;
			// Taken once: more than 12000 ms elapsed leaves a margin over the 10 s charge, and
			// touching is reset so the next frame presses down again.
			if (!skillUsed && GameScene.getElapsed() > 12000) { // slot charged (10 s): drag it onto the zombie
				energyBefore = get(gauge, "energy");
				touch(MotionEvent.ACTION_DOWN, slot.centerX(), slot.centerY());
				touch(MotionEvent.ACTION_MOVE, target.getCenterX(), target.getCenterY());
				touch(MotionEvent.ACTION_UP, target.getCenterX(), target.getCenterY());
				energyAfter = get(gauge, "energy");
				skillUsed = true;
				touching = false;
				continue;
			}
			// A finger stays down: the first frame sends DOWN, later ones MOVE to follow the
			// target, and no UP is sent.
			touch(touching ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_DOWN, target.getCenterX(), target.getCenterY());
			touching = true;
		}
		assertTrue("waves spawn", most > 3);
		assertTrue("zombies hit the wall", lowestWall < 100);
		assertTrue("the skill costs energy", energyAfter < energyBefore);
		assertTrue("boss music and boss on stage 10", bossMusic && boss);
		// Each kill pays at least 3 coins, so coins must reach three times the kills.
		assertTrue("kills pay coins", GameConfig.killCount > 20 && GameConfig.coins >= 3 * GameConfig.killCount);
		assertEquals(3, GameScene.nextScene);
		assertTrue(GameConfig.battleActive);
	}

	@Test
	public void zombiesBreakTheWallWhenNobodyShoots() throws Exception {
		GameConfig.stage = 5;
		SkillLevels.setSkillLevel(4, 1); // one defence, and nobody aims the gun
		startBattle();
		int most = 0;
		// No touches are sent, so only the defence's fire acts on the enemies.
		for (int t = 0; t < 3000 && !battle.finished; t++) {
			frames(1);
			most = Math.max(most, enemies.getSprites().size());
		}
		assertTrue("waves spawn", most > 3);
		assertTrue("the defence fires", GameConfig.killCount > 0);
		assertTrue("the wall breaks", battle.finished && GameConfig.healthPercent == 0);
		// 90 frames, 4.5 simulated seconds, pass before the touch that leaves for scene 1.
		frames(90);
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		assertEquals(1, GameScene.nextScene);
	}

	private void startBattle() {
		// At most 100 frames for the switch; the assertion catches one that never lands.
		GameScene.switchScene(2, 0);
		for (int t = 0; t < 100 && GameScene.currentScene != 2; t++) frames(1);
		assertEquals(2, GameScene.currentScene);
	}

}
