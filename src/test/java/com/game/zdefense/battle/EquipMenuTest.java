/*
 * Opens the equip menu, scene 1, with stats seeded through SaveManager and drives it by touches on
 * bounds read from private fields. The panel's slot rectangles are relative to the panel, so slot
 * shifts them by its origin and scroll before tapping, while buttons are tapped at their own
 * bounds. Checks cover the shown gold and stage, an upgrade paid from gold and saved, an equip
 * choice saved, the route to the coin shop when gold runs short, and that a bought level survives
 * reloading SkillLevels.
 */
package com.game.zdefense.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.game.render.TileStrip;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameScene;
import com.game.zdefense.SaveManager;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.balance.UpgradeCosts;
import com.game.zdefense.b.tower.SkillPanel;
import com.game.zdefense.scene.HudScene;

import org.junit.Test;

/** The equip/upgrade menu, driven by touches through GameScene. */
public class EquipMenuTest extends SceneHarness {

	@Test
	public void buyEquipRechargeAndContinue() throws Exception {
		start();
		// Seeded before the switch so the menu shows these values when it opens.
		SaveManager.setStat("gold", 1000);
		SaveManager.setStat("stage", 7);
		SaveManager.setStat("defenseSkillLevel0", 9); // unlocks the second defence
		GameScene.switchScene(1, 0);
		// 40 frames, 2 simulated seconds, for the switch to land.
		frames(40);
		assertEquals(1, GameScene.currentScene);
		HudScene menu = GameScene.equipScene;
		assertEquals("gold shown", 1000, shown(get(menu, "goldNumber")));
		assertEquals("stage shown", 7, shown(get(menu, "stageNumber")));

		SkillPanel panel = get(menu, "skillPanel");
		Object buy = get(get(panel, "upgradeButton"), "upgradeButton");
		// Level and cost are read before buying so the checks below know the expected result.
		int level = SkillLevels.getSkillLevel(7); // gun slot 0 upgrades skill 7
		int cost = UpgradeCosts.getUpgradeCost(7);
		// The slot is selected first, and the buy button then acts on it.
		tap(slot(panel, "gunSlots", 0));
		tap(get(buy, "bounds"));
		assertEquals("upgrade takes its cost", 1000 - cost, GameConfig.gold);
		assertEquals(level + 1, SkillLevels.getSkillLevel(7));
		assertEquals("saved", level + 1, SaveManager.getSavedStat("skillLevel7"));
		// The save holds 1000 minus the cost, matching GameConfig.gold.
		assertEquals(1000 - cost, SaveManager.getSavedStat("gold"));

		tap(slot(panel, "defenseSlots", 1)); // equip the second defence
		tap(get(get(get(panel, "equipButton"), "equipButton"), "bounds"));
		assertEquals(1, SaveManager.getSavedStat("equipDefense"));

		GameConfig.gold = 100; // short of the next cost: the button leads to the coin shop
		tap(slot(panel, "gunSlots", 0));
		// This tap goes to activeButton with gold short: nothing is spent, the level stays, and
		// nextScene becomes the coin shop, 4.
		tap(get(get(panel, "upgradeButton"), "activeButton"), "bounds");
		assertEquals(100, GameConfig.gold);
		assertEquals(level + 1, SkillLevels.getSkillLevel(7));
		assertEquals(4, GameScene.nextScene);

		// Scene 1 is reopened since the previous tap set nextScene to 4.
		GameScene.switchScene(1, 0);
		frames(40);
		tap(get(get(menu, "continueButton"), "bounds")); // Continue
		assertEquals(2, GameScene.nextScene);
	}

	@Test
	public void firstAssistMagicBoughtKeepsItsLevelAfterAReload() throws Exception {
		start();
		GameScene.switchScene(1, 0);
		frames(40);
		GameConfig.gold = 100000;
		SkillPanel panel = get(GameScene.equipScene, "skillPanel");
		// Called directly on the panel with ample gold.
		panel.upgradeSkill(2, 18, 100, true);
		int bought = SkillLevels.getSkillLevel(26);
		// Reloads levels from the save, so the assertion shows the purchase was stored and not
		// only held in memory.
		SkillLevels.loadSkillLevels();
		assertEquals(bought, SkillLevels.getSkillLevel(26));
		assertEquals(0, bought); // the first level of the second magic
	}

	private void tap(Object button, String field) throws Exception {
		tap((RectF) get(button, field));
	}

	private void tap(RectF r) throws Exception {
		touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
		// One frame lets the scene act on the release.
		frames(1);
	}

	/** A slot's bounds on screen: the slots sit in a strip placed at the panel origin. */
	private RectF slot(SkillPanel panel, String row, int i) throws Exception {
		// A copy, so offsetting leaves the panel's own rectangle in place; with left 10, originX
		// 100 and scrollOffset 30 the slot's left edge is 80 on screen.
		RectF r = new RectF((RectF) get(((Object[]) get(panel, row))[i], "bounds"));
		r.offset((Float) get(panel, "originX") - (Float) get(panel, "scrollOffset"), (Float) get(panel, "originY"));
		return r;
	}

	private static int shown(TileStrip strip) throws Exception {
		int[] digits = get(strip, "tileIndices");
		int n = 0;
		// Digits are read most significant first: indices 1, 0, 0, 0 with tileCount 4 give 1000.
		for (int i = 0; i < (Integer) get(strip, "tileCount"); i++) n = n * 10 + digits[i];
		return n;
	}
}
