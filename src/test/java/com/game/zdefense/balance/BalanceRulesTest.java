/*
 * Checks UpgradeCosts, UnitStats and LevelSettings against worked numbers, setting levels and the
 * stage through the same static SkillLevels and GameConfig state the game reads, so each assertion
 * depends on the setter call just before it.
 */
package com.game.zdefense.balance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.game.zdefense.GameConfig;

import org.junit.Test;

/** Upgrade costs and the wave table the battle reads. */
public class BalanceRulesTest {

	@Test
	public void upgradeCostsGrowWithTheLevelAndJumpAtTheirThresholds() {
		SkillLevels.setSkillLevel(0, 3);
		// Skill 0 at level 3 costs 700 + 2400 = 3100.
		assertEquals(700 + 3 * 800, UpgradeCosts.getUpgradeCost(0));
		SkillLevels.setSkillLevel(8, 35); // both surcharges of the fire-rate curve
		// At level 35 the sum is 300 + 7000 + 15000 + 20000 = 42300.
		assertEquals(300 + 35 * 200 + 6 * 2500 + 20000, UpgradeCosts.getUpgradeCost(8));
		SkillLevels.setSkillLevel(9, 5); // the crit curve jumps at level 5
		// At level 5 the sum is 1100 + 4000 + 800000 = 805100.
		assertEquals(1100 + 5 * 800 + 1000 * 800, UpgradeCosts.getUpgradeCost(9));
		SkillLevels.setSkillLevel(18, 2); // 15, 18 and 21 share one curve
		assertEquals(500 + 2 * 200, UpgradeCosts.getUpgradeCost(18));
		assertEquals(0, UpgradeCosts.getUpgradeCost(24));
	}

	@Test
	public void lightningValueGrowsWithTheCombinedLevel() {
		SkillLevels.setSkillLevel(3, 1);
		// Skill 3 at level 1 with argument 2 is expected at 10 + 6 = 16.
		assertEquals(10 + 3 * 2, UnitStats.getValueAt(3, 2));
	}

	@Test
	public void waveTableGivesEntryTimesGroupSizesAndTheBurstPause() {
		// init fills the table before defaultSettings reads it for GameConfig.stage.
		LevelSettings.init();
		GameConfig.stage = 10;
		LevelConfig c = LevelSettings.defaultSettings();
		assertEquals(8, c.entryCount);
		assertArrayEquals(new int[] {1, 10, 20, 23, 30, 40, 50, 53}, c.times);
		assertArrayEquals(new int[] {0, 2, 2, 4, 3, 3, 3, 4}, c.groupSizes);
		assertEquals(-10, c.types[0]); // random types in the bursts
		assertEquals(2850, c.spawnDelays[0]);
		assertEquals(53, c.lastEntryTime); // the last entry time paces the HUD's progress bar
		GameConfig.stage = 300;
		// Stage 300 would push the first delay below 200, so it is held at 200.
		assertEquals(200, LevelSettings.defaultSettings().spawnDelays[0]); // floor
	}
}
