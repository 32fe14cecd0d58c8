package com.game.zdefense.b.tower;

import android.view.MotionEvent;

import com.game.render.GLTextLabel;
import com.game.render.TileStrip;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.SaveManager;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.Button2;

import javax.microedition.khronos.opengles.GL10;

public class DefenseEquipButton {

	// Equip button for Bow and Defense.
	private Button2 equipButton, activeButton;
	private GLTextLabel label;
	private SkillPanel defenses;
	private TileStrip icon;
	private float buttonX, buttonY;

	private int mode;// 0 = bow, 1 = defense; a press registers only from 2 up
	private int slotIndex;
	private boolean enabled;

	public DefenseEquipButton(GameImageTable imageTable, SkillPanel defenses) {

		this.defenses = defenses;
		equipButton = new Button2(imageTable, 181, 180, ScaleMode.FitScreen,
				648, 8);
		label = new GLTextLabel(145, 70);
		label.setAlignment(Anchor.CENTER);
		label.setTextSize(17);
		label.setShadow(true);
		buttonX = Actor.scaleAlongY(618);
		buttonY = Actor.scaleUniform(25);
		icon = new TileStrip(imageTable, 272, 10);

		activeButton = equipButton;
		// Starts at 2, so a release equips nothing until setSlot picks mode 0 or 1.
		mode = 2;
		enabled = false;
	}

	public void setSlot(int mode, int slot, boolean enabled) {
		this.mode = mode;
		this.slotIndex = slot;
		this.enabled = enabled;
	}

	public void draw(GL10 g) {
		equipButton.draw(g);
	}

	public boolean onTouchEvent(android.view.MotionEvent event, float x,
			float y, float tx, float ty) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Modes 0 and 1 never show the pressed look, but their release below still equips.
			if (mode >= 2 && activeButton.contains(x, y)) {
				activeButton.press();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (activeButton.contains(x, y)) {
				if (mode == 0) {
					// Skipped when the slot is already selected, so repeated taps equip only once.
					if (!defenses.getSlot(mode, slotIndex).isSelected()) {
						defenses.equipBow(slotIndex);
					}
				} else if (mode == 1) {
					// As with the bow, equipping and the stat call run once per unselected slot.
					if (!defenses.getSlot(mode, slotIndex).isSelected()) {
						defenses.setDefense(slotIndex);
						SaveManager.getSavedStat("equipDefense");
					}
				}
			}
			// Released on every up event, inside or outside, so the button never stays pressed.
			activeButton.release();
			break;
		}
		// Always consumes the event, whatever the mode.
		return true;
	}
}
