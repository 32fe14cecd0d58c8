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
import com.game.zdefense.enemy.Button2;

import javax.microedition.khronos.opengles.GL10;

public class TowerBuildButton {

	private GameActivity activity;
	private Button2 buildButton, upgradeButton, cancelButton, activeButton;
	private GLTextLabel label;
	private SkillPanel towers;
	private ImageSprite buildIcon, selectedIcon;
	private float buttonX, buttonY;

	private int towerIndex;
	private int slot;
	private int state; // 0=disabled。1=no available.2=not enough。3=available.
						// 4=recharge
	private int cost;
	private boolean upgradeFlag;

	public TowerBuildButton(GameActivity activity, GameImageTable imageTable,
			SkillPanel towers) {
		this.towers = towers;
		this.activity = activity;
		buildButton = new Button2(imageTable, 270, 271, ScaleMode.FitScreen,
				517, 8);
		upgradeButton = new Button2(imageTable, 366, 366, ScaleMode.FitScreen,
				517, 8);
		cancelButton = new Button2(imageTable, 268, 267, ScaleMode.FitScreen,
				517, 8);
		label = new GLTextLabel(170, 50);
		label.setAlignment(Anchor.CENTER);
		label.setTextSize(17);
		label.setShadow(true);
		buttonX = Actor.scaleAlongY(490);
		buttonY = Actor.scaleUniform(10);
		buildIcon = new ImageSprite(imageTable, 269, ScaleMode.KeepRatio);

		selectedIcon = buildIcon;
		activeButton = buildButton;
		// Starts in state 3, so a tap before onSelect upgrades with index, slot and cost all 0.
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
	 * Max level is checked first (state 0), then selected (state 1), then money. getSlot takes
	 * level, while cost is looked up by slot.
	 */
	public void onSelect(int mode, int slot, int level, boolean enabled) {
		towerIndex = mode;
		this.slot = slot;
		if (towers.getSlot(mode, level).isMaxLevel()) {
			activeButton = upgradeButton;
			state = 0;
		} else {
			if (towers.getSlot(mode, level).isSelected()) {
				activeButton = upgradeButton;
				state = 1;
				refreshLabel();
			} else {
				cost = UpgradeCosts.getUpgradeCost(this.slot);
				if (UpgradeCosts.isAvailable(this.slot)) {
					if (GameConfig.gold < cost) {
						// Short on money: if recharge is offered, state 4 shows the cancel button,
						// which leads to scene 4 on tap. Otherwise state 2 ignores taps.
						if (activity.isSetupDone()) {
							activeButton = cancelButton;
							state = 4;
						} else {
							activeButton = upgradeButton;
							state = 2;
						}
						// Returning here keeps state 3 and the build button below from being set.
						return;
					}
				} else {// otherwise the cost is multiplied by 100
					// For example, a cost of 25 needs at least 2500 money.
					if (GameConfig.gold < cost * 100) {
						if (activity.isSetupDone()) {
							activeButton = cancelButton;
							state = 4;
						} else {
							activeButton = upgradeButton;
							state = 2;
						}
						return;
					}

				}
				state = 3;
				activeButton = buildButton;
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
					towers.upgradeSkill(towerIndex, slot, cost,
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
