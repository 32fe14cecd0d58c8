/*
 * Runs the game through SceneHarness and checks battle arithmetic on live objects pulled from
 * BattleScene's private fields: enemy health scaling and hit modes, kill rewards, skill-slot
 * charge and energy cost, and formation start times. setUp zeroes crit, armour and knockback and
 * sets damage to 100 percent so each hit lands for exactly its stated amount; tests then change
 * one of these static GameConfig values at a time.
 */
package com.game.zdefense.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.game.zdefense.GameConfig;
import com.game.zdefense.GameScene;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.enemy.EffectPool;
import com.game.zdefense.enemy.Enemy;
import com.game.zdefense.scene.BattleScene;

import org.junit.Before;
import org.junit.Test;

/** Enemy health, damage and armour, and the skill slots' charge and energy, on the running game. */
public class BattleRulesTest extends SceneHarness {
	private BattleScene battle;

	@Before
	public void setUp() throws Exception {
		start();
		battle = GameScene.battleScene;
		GameConfig.critChance = GameConfig.armorPercent = GameConfig.knockbackForce = 0;
		GameConfig.damagePercent = 100;
		GameConfig.repeatMode = false;
	}

	private Enemy walking(int type) throws Exception {
		// The enemy is built on the battle's own effect pool, enemy manager and energy gauge, so
		// it shares their state with the running scene.
		Enemy e = new Enemy(1, type, 0, 200, (EffectPool) get(battle, "effects"), get(battle, "enemies"),
				get(battle, "gauge"), battle);
		e.update(); // a 0 ms spawn wait ends on the first frame: walking
		assertEquals(1, e.getState());
		return e;
	}

	@Test
	public void healthScalesWithTheStageAndHitsFollowTheirMode() throws Exception {
		GameConfig.stage = 50;
		Enemy zombie = walking(0); // table health 50: 1.1 * (50/25 + 1) * 50
		assertEquals(165, (int) get(zombie, "health"));
		assertEquals(3, (int) get(zombie, "attackDamage"));
		zombie.takeHit(10, 0);
		// A mode 0 hit of 10 is taken as is: 165 - 10 = 155.
		assertEquals(155, (int) get(zombie, "health"));
		GameConfig.damagePercent = 50; // skill hits scaled by the damage percent
		zombie.takeHit(10, 2);
		// Mode 2 at 50 percent halves 10 to 5, so 155 - 5 = 150.
		assertEquals(150, (int) get(zombie, "health"));

		GameConfig.stage = 1;
		Enemy runner = walking(4); // missiles (mode 1) hit type 4 twice as hard
		int before = get(runner, "health");
		runner.takeHit(10, 1);
		// Type 4 under mode 1 loses 2 * 10 = 20.
		assertEquals(before - 20, (int) get(runner, "health"));

		GameConfig.damagePercent = 100;
		GameConfig.armorPercent = 20; // each skill hit slows the reload by 1 / 0.8
		zombie.takeHit(1, 2);
		// The asserted 1250 equals 1000 / 0.8.
		assertEquals(1250, (int) get(zombie, "reloadTime"));

		GameConfig.killCount = GameConfig.coins = 0;
		GameConfig.coinBonus = 0;
		// takeHit returns true on the hit that kills.
		assertTrue(zombie.takeHit(1000, 0));
		assertEquals(0, zombie.getState()); // dying
		assertEquals(1, GameConfig.killCount);
		// With coinBonus 0 the kill pays 3 or 4 coins.
		assertTrue(GameConfig.coins >= 3 && GameConfig.coins <= 4);
		assertFalse(zombie.takeHit(1, 0)); // the dead are not hit again
	}

	@Test
	public void skillSlotChargesForTenSecondsThenCostsItsEnergy() throws Exception {
		GameConfig.stage = 1;
		SkillLevels.setSkillLevel(25, 0);
		GameScene.switchScene(2, 0);
		// At most 100 frames, 5 simulated seconds, for the switch to land.
		for (int t = 0; t < 100 && GameScene.currentScene != 2; t++) frames(1);
		EnergyGauge gauge = get(battle, "gauge");
		RectF slot = get(get(get(battle, "hud"), "slotA"), "bounds");
		int full = get(gauge, "energy");
		dragSlotTo(slot, 400, 240);
		assertEquals("not charged yet", full, (int) get(gauge, "energy"));
		// 200 frames at 50 ms are 10 simulated seconds, the charge time.
		frames(200);
		dragSlotTo(slot, 400, 240);
		assertEquals(full - 35, (int) get(gauge, "energy")); // config 1 at level 0 costs 35
		dragSlotTo(slot, 400, 240);
		assertEquals("the cooldown starts again", full - 35, (int) get(gauge, "energy"));
		// Energy now sits 35 below full, so asking for full fails.
		assertFalse(gauge.consumeEnergy(full));
	}

	@Test
	public void formationsOfEightOrMoreStartAtTheirGivenTime() throws Exception {
		SpriteManager enemies = get(battle, "enemies");
		FormationPattern formation = new FormationPattern(enemies, battle);
		for (int pattern = 2; pattern <= 3; pattern++) { // columns, then rows
			// Cleared for each pattern so the earliest delay is read from this formation alone.
			enemies.getSprites().clear();
			formation.spawnFormation(pattern, 8, 0, 2000);
			int first = Integer.MAX_VALUE;
			for (Enemy e : enemies.getSprites()) first = Math.min(first, (int) get(e, "spawnDelay"));
			assertEquals(8, enemies.getSprites().size());
			// The earliest spawn delay of the 8 matches the given 2000 ms start.
			assertEquals(2000, first);
		}
	}

	private void dragSlotTo(RectF slot, float x, float y) throws Exception {
		// Press at the slot's centre, move to (x, y) and release there, so the drag ends on the
		// given point.
		touch(MotionEvent.ACTION_DOWN, slot.centerX(), slot.centerY());
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
