package com.game.zdefense.b.tower;

import android.view.MotionEvent;

import com.game.render.ImageSprite;
import com.game.render.GLTextLabel;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameActivity;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.balance.UpgradeCosts;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.SpriteButton;

import javax.microedition.khronos.opengles.GL10;

public class TowerBuildButton {

	private GameActivity activity;
	private SpriteButton upgradeButton, disabledButton, buyButton, activeButton;
	private GLTextLabel label;
	private SkillPanel skills;
	private ImageSprite buildIcon, selectedIcon;
	private float buttonX, buttonY;

	private int row;
	private int skillId;
	private int state; // 0=disabled。1=no available.2=not enough。3=available.
						// 4=recharge
	private int cost;
	private boolean upgradeFlag;

	public TowerBuildButton(GameActivity activity, GameImageTable imageTable,
			SkillPanel skills) {
		this.skills = skills;
		this.activity = activity;
		upgradeButton = new SpriteButton(imageTable, 270, 271, ScaleMode.FitScreen,
				517, 8);
		disabledButton = new SpriteButton(imageTable, 366, 366, ScaleMode.FitScreen,
				517, 8);
		buyButton = new SpriteButton(imageTable, 268, 267, ScaleMode.FitScreen,
				517, 8);
		label = new GLTextLabel(170, 50);
		label.setAlignment(Anchor.CENTER);
		label.setTextSize(17);
		label.setShadow(true);
		buttonX = Actor.scaleWidth(490);
		buttonY = Actor.scaleUniform(10);
		buildIcon = new ImageSprite(imageTable, 269, ScaleMode.KeepRatio);

		selectedIcon = buildIcon;
		activeButton = upgradeButton;
		// Starts in state 3, so a tap before onSelect upgrades with row, skill id and cost all 0.
		state = 3;
		upgradeFlag = false;
	}

	/**
	 * Only state 1 sets text; every other state leaves the label empty.
	 */
	private void refreshLabel() {
		label.clearLines();
		switch (state) {
		case 1:// no need
			label.setColor(0xFFFF0000).setText("\n");
			break;
		}
	}

	private void drawActive(GL10 g) {
		activeButton.draw(g);
	}

	/**
	 * Max level is checked first (state 0), then locked (state 1), then money. getSlot takes
	 * the slot, while cost is looked up by skill id.
	 */
	public void onSelect(int row, int skillId, int slot, boolean enabled) {
		this.row = row;
		this.skillId = skillId;
		if (skills.getSlot(row, slot).isMaxLevel()) {
			activeButton = disabledButton;
			state = 0;
		} else {
			if (skills.getSlot(row, slot).isLocked()) {
				activeButton = disabledButton;
				state = 1;
				refreshLabel();
			} else {
				cost = UpgradeCosts.getUpgradeCost(this.skillId);
				if (UpgradeCosts.isAvailable(this.skillId)) {
					if (GameConfig.gold < cost) {
						// Short on money: if recharge is offered, state 4 shows the buy button,
						// which leads to scene 4 on tap. Otherwise state 2 ignores taps.
						if (activity.isSetupDone()) {
							activeButton = buyButton;
							state = 4;
						} else {
							activeButton = disabledButton;
							state = 2;
						}
						// Returning here keeps state 3 and the upgrade button below from being set.
						return;
					}
				} else {// otherwise the cost is multiplied by 100
					// For example, a cost of 25 needs at least 2500 money.
					if (GameConfig.gold < cost * 100) {
						if (activity.isSetupDone()) {
							activeButton = buyButton;
							state = 4;
						} else {
							activeButton = disabledButton;
							state = 2;
						}
						return;
					}

				}
				state = 3;
				activeButton = upgradeButton;
				selectedIcon = buildIcon;

			}
		}
	}

	public void draw(GL10 g) {
		drawActive(g);
	}

	public boolean onTouchEvent(MotionEvent event, float x, float y, float tx,
			float ty) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only states 3 and 4 accept a press; lower states stay inert.
			if (state >= 3 && activeButton.contains(x, y)) {
				activeButton.press();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == 3) {
				if (activeButton.contains(x, y)) {
					// selectedIcon is only ever buildIcon, so the last argument is true.
					skills.upgradeSkill(row, skillId, cost,
							selectedIcon == buildIcon);
				}
				activeButton.release();
			} else if (state == 4) {
				if (activeButton.contains(x, y)) {
					GameScene.switchScene(4, 0);
				}
				activeButton.release();
			}
			break;
		}
		return true;
	}
}
