package com.game.zdefense.b.tower;

import android.view.MotionEvent;

import com.game.render.GLTextLabel;
import com.game.render.TileStrip;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.SaveManager;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.SpriteButton;

import javax.microedition.khronos.opengles.GL10;

public class DefenseEquipButton {

	// Equip button for Bow and Defense.
	private SpriteButton equipButton, activeButton;
	private GLTextLabel label;
	private SkillPanel skills;
	private TileStrip icon;
	private float buttonX, buttonY;

	private int row;// 0 = bow, 1 = defense; a press registers only from 2 up
	private int slot;
	private boolean enabled;

	public DefenseEquipButton(GameImageTable imageTable, SkillPanel skills) {

		this.skills = skills;
		equipButton = new SpriteButton(imageTable, 181, 180, ScaleMode.FitScreen,
				648, 8);
		label = new GLTextLabel(145, 70);
		label.setAlignment(Anchor.CENTER);
		label.setTextSize(17);
		label.setShadow(true);
		buttonX = Actor.scaleWidth(618);
		buttonY = Actor.scaleUniform(25);
		icon = new TileStrip(imageTable, 272, 10);

		activeButton = equipButton;
		// Starts at 2, so a release equips nothing until setSlot picks row 0 or 1.
		row = 2;
		enabled = false;
	}

	public void setSlot(int row, int slot, boolean enabled) {
		this.row = row;
		this.slot = slot;
		this.enabled = enabled;
	}

	public void draw(GL10 g) {
		equipButton.draw(g);
	}

	public boolean onTouchEvent(android.view.MotionEvent event, float x,
			float y, float tx, float ty) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Rows 0 and 1 never show the pressed look, but their release below still equips.
			if (row >= 2 && activeButton.contains(x, y)) {
				activeButton.press();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (activeButton.contains(x, y)) {
				if (row == 0) {
					// Skipped when the slot is locked.
					if (!skills.getSlot(row, slot).isLocked()) {
						skills.equipBow(slot);
					}
				} else if (row == 1) {
					// As with the bow, equipping and the stat call are skipped for a locked slot.
					if (!skills.getSlot(row, slot).isLocked()) {
						skills.setDefense(slot);
						SaveManager.getSavedStat("equipDefense");
					}
				}
			}
			// Released on every up event, inside or outside, so the button never stays pressed.
			activeButton.release();
			break;
		}
		// Always consumes the event, whatever the row.
		return true;
	}
}
