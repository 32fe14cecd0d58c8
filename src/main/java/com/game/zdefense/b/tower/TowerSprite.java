package com.game.zdefense.b.tower;

import android.graphics.RectF;

import com.game.render.ImageSprite;
import com.game.render.TileStrip;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.balance.UpgradeCosts;
import com.game.zdefense.enemy.Actor;

import javax.microedition.khronos.opengles.GL10;

/**
 * One skill tile: the base sprite, or the lock icon while locked, plus a level badge, a column
 * of level pips, a selection frame and the upgrade cost. Position and bounds are scaled once here
 * and never move afterwards.
 */
public class TowerSprite {
	private int row;
	private int level;
	private int maxLevel;
	private int skillId;
	private int upgradeCost;
	private int slot;
	private boolean selected;
	private boolean locked;
	private boolean highlighted;
	private float posX;
	private float posY;
	private ImageSprite baseSprite;
	private static ImageSprite selectionFrame;
	private static ImageSprite lockIcon;
	private ImageSprite levelBadge;
	private ImageSprite levelLabel;
	private static TileStrip levelNumber;
	private TileStrip costText;
	private ImageSprite priceTag;
	private ImageSprite levelPipA;
	private ImageSprite levelPipEmptyA;
	private ImageSprite levelPipB;
	private ImageSprite levelPipEmptyB;
	private ImageSprite levelPipC;
	private ImageSprite levelPipEmptyC;
	private int pipOffset;
	private RectF bounds;

	public TowerSprite(final GameImageTable images, int spriteId, float x,
			float y, int row, int skillId, int maxLevel, int slot) {
		this.slot = slot;
		// selectionFrame, lockIcon and levelNumber are static. Each new TowerSprite replaces them
		// for every instance, so all tiles draw the images from the last one built.
		selectionFrame = new ImageSprite(images, GameImageTable.select_bg);
		lockIcon = new ImageSprite(images, GameImageTable.gun_lock);
		baseSprite = new ImageSprite(images, spriteId);
		levelLabel = new ImageSprite(images, GameImageTable.lv);
		levelBadge = new ImageSprite(images, 386);
		levelNumber = new TileStrip(images, GameImageTable.lvnum, 10);
		costText = new TileStrip(images, GameImageTable.price_number, 10);
		priceTag = new ImageSprite(images, GameImageTable.price_bg);
		levelPipA = new ImageSprite(images, GameImageTable.gun_upgrade1);
		levelPipEmptyA = new ImageSprite(images, GameImageTable.gun_upgrade2);
		levelPipB = new ImageSprite(images, GameImageTable.defense_upgrade1);
		levelPipEmptyB = new ImageSprite(images, GameImageTable.defense_upgrade2);
		levelPipC = new ImageSprite(images, GameImageTable.assist_upgrade1);
		levelPipEmptyC = new ImageSprite(images, GameImageTable.assist_upgrade2);
		posX = Actor.scaleWidth(x);
		posY = Actor.scaleUniform(y);
		selected = false;
		locked = false;
		highlighted = false;
		// Bounds come from the scaled position and the base sprite size. containsPoint therefore
		// expects scaled coordinates.
		bounds = new RectF();
		bounds.left = posX;
		bounds.right = posX + baseSprite.getWidth();
		bounds.top = posY;
		bounds.bottom = posY + baseSprite.getHeight();
		level = 0;
		pipOffset = 0;
		this.row = row;
		// The skill id is stored, and the cost itself is looked up from UpgradeCosts.
		this.skillId = skillId;
		upgradeCost = UpgradeCosts.getUpgradeCost(skillId);
		// When the upgrade is not available, the frame becomes cost * 100, so a cost of 5 shows
		// frame 500.
		if (UpgradeCosts.isAvailable(skillId)) {
			costText.setNumber(upgradeCost);
		} else {
			costText.setNumber(upgradeCost * 100);
		}
		this.maxLevel = maxLevel;
	}

	/**
	 * This does not refresh the displayed cost. Call refreshUpgradeCost or upgrade afterwards.
	 */
	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}

	public void draw(GL10 gl10) {
		gl10.glPushMatrix();
		gl10.glTranslatef(posX, posY, 0.0f);
		if (locked)
			lockIcon.draw(gl10);
		else
			baseSprite.draw(gl10);

		/*
		 * Draw level information
		 */
		if (row == 0) {
			// The badge appears only from level 8 up, and only for the slot paired with the row:
			// slot 4 on row 0, slot 1 on rows 1 and 2.
			if (slot == 4 && level >= 8) {
				gl10.glPushMatrix();
				gl10.glTranslatef(Actor.scaleWidth(60.0f),
						Actor.scaleUniform(73.0f), 0.0f);
				levelBadge.draw(gl10);
				// Three-digit levels use smaller gaps (2 then 3 instead of 5 then 5), which pulls
				// the label and number left.
				if (level > 99) {
					gl10.glTranslatef(Actor.scaleWidth(2f),
							Actor.scaleUniform(2f), 0.0f);
				} else {
					gl10.glTranslatef(Actor.scaleWidth(5f),
							Actor.scaleUniform(2f), 0.0f);
				}
				levelLabel.draw(gl10);
				if (level > 99) {
					gl10.glTranslatef(
							levelLabel.getWidth() + Actor.scaleWidth(3f),
							0.0f, 0.0f);
				} else {
					gl10.glTranslatef(
							levelLabel.getWidth() + Actor.scaleWidth(5f),
							0.0f, 0.0f);
				}
				levelNumber.setNumber(level);
				levelNumber.draw(gl10);
				gl10.glPopMatrix();
			}

		} else if (row == 1) {
			if (slot == 1 && level >= 8) {
				gl10.glPushMatrix();
				gl10.glTranslatef(Actor.scaleWidth(60.0f),
						Actor.scaleUniform(73.0f), 0.0f);
				levelBadge.draw(gl10);
				if (level > 99) {
					gl10.glTranslatef(Actor.scaleWidth(2f),
							Actor.scaleUniform(2f), 0.0f);
				} else {
					gl10.glTranslatef(Actor.scaleWidth(5f),
							Actor.scaleUniform(2f), 0.0f);
				}
				levelLabel.draw(gl10);
				if (level > 99) {
					gl10.glTranslatef(
							levelLabel.getWidth() + Actor.scaleWidth(3f),
							0.0f, 0.0f);
				} else {
					gl10.glTranslatef(
							levelLabel.getWidth() + Actor.scaleWidth(5f),
							0.0f, 0.0f);
				}
				levelNumber.setNumber(level);
				levelNumber.draw(gl10);
				gl10.glPopMatrix();
			}

		} else if (row == 2) {
			if (slot == 1 && level >= 8) {
				gl10.glPushMatrix();
				gl10.glTranslatef(Actor.scaleWidth(60.0f),
						Actor.scaleUniform(73.0f), 0.0f);
				levelBadge.draw(gl10);
				// Row 2 always uses the two-digit gaps, whatever the level.
				gl10.glTranslatef(Actor.scaleWidth(5f),
						Actor.scaleUniform(2f), 0.0f);
				levelLabel.draw(gl10);
				gl10.glTranslatef(
						levelLabel.getWidth() + Actor.scaleWidth(5f), 0.0f,
						0.0f);
				levelNumber.setNumber(level);
				levelNumber.draw(gl10);
				gl10.glPopMatrix();
			}
		}

		/*
		 * Draw the selection frame if selected
		 */
		if (selected) {
			selectionFrame.draw(gl10);
		}
		// This pop returns to the caller's matrix. The pips and cost below therefore translate by
		// posX and posY themselves.
		gl10.glPopMatrix();

		/*
		 * Draw level pip
		 */

		if (row == 0) {
			/*
             * Draw empty pips
             */
			gl10.glPushMatrix();
			// The column starts selectionFrame width + 4 to the right. Each pip is translated before
			// it is drawn, so the first slot sits one pip height + 1 below posY.
			gl10.glTranslatef(posX + selectionFrame.getWidth() + 4, posY, 0f);
			for (int i = 0; i < 9; i++) {
				gl10.glTranslatef(0f, levelPipEmptyA.getHeight() + 1, 0f);
				levelPipEmptyA.draw(gl10);
			}
			gl10.glPopMatrix();

			gl10.glPushMatrix();
			gl10.glTranslatef(posX + selectionFrame.getWidth() + 4, posY, 0f);
			// Draw actual level
			for (int i = 0; i < level; i++) {
				// Filled pips are capped at 9, but the paired slot is capped at 8 until level
				// equals maxLevel. For example, level 9 of 10 shows 8 pips, while level 10 of 10
				// shows 9.
				if (slot == 4) {
					if (level == maxLevel) {
						// Draw pips for the max level when at max level
						if (i < 9) {
							gl10.glTranslatef(0f, levelPipA.getHeight() + 1, 0f);
							levelPipA.draw(gl10);
						}
					} else {
						// Draw less if this is the paired slot
						if (i < 8) {
							gl10.glTranslatef(0f, levelPipA.getHeight() + 1, 0f);
							levelPipA.draw(gl10);
						}
					}
				} else {
					// Draw pips normally for the max normal level
					if (i < 9) {
						gl10.glTranslatef(0f, levelPipA.getHeight() + 1, 0f);
						levelPipA.draw(gl10);
					}
				}
			}

			gl10.glPopMatrix();

		} else if (row == 1) {
			/*
             * Draw empty pips
             */
			gl10.glPushMatrix();
			gl10.glTranslatef(posX + selectionFrame.getWidth() + 4, posY, 0f);
			for (int i = 0; i < 9; i++) {
				gl10.glTranslatef(0f, levelPipEmptyB.getHeight() + 1, 0f);
				levelPipEmptyB.draw(gl10);
			}
			gl10.glPopMatrix();

			gl10.glPushMatrix();
			gl10.glTranslatef(posX + selectionFrame.getWidth() + 4, posY, 0f);
			// Draw actual level
			for (int i = 0; i < level; i++) {
				if (slot == 1) {
					if (level == maxLevel) {
						// Draw pips for the max level when at max level
						if (i < 9) {
							gl10.glTranslatef(0f, levelPipB.getHeight() + 1, 0f);
							levelPipB.draw(gl10);
						}
					} else {
						// Draw less if this is the paired slot
						if (i < 8) {
							gl10.glTranslatef(0f, levelPipB.getHeight() + 1, 0f);
							levelPipB.draw(gl10);
						}
					}
				} else {
					// Draw pips normally for the max normal level
					if (i < 9) {
						gl10.glTranslatef(0f, levelPipB.getHeight() + 1, 0f);
						levelPipB.draw(gl10);
					}
				}
			}
			gl10.glPopMatrix();

		} else if (row == 2) {
			/*
             * Draw empty pips
             */
			gl10.glPushMatrix();
			gl10.glTranslatef(posX + selectionFrame.getWidth() + 4, posY, 0f);
			for (int i = 0; i < 9; i++) {
				gl10.glTranslatef(0f, levelPipEmptyC.getHeight() + 1, 0f);
				levelPipEmptyC.draw(gl10);
			}
			gl10.glPopMatrix();

			gl10.glPushMatrix();
			gl10.glTranslatef(posX + selectionFrame.getWidth() + 4, posY, 0f);
			// Draw actual level
			for (int i = 0; i < level; i++) {
				if (slot == 1) {
					if (level == maxLevel) {
						// Draw pips for the max level when at max level
						if (i < 9) {
							gl10.glTranslatef(0f, levelPipC.getHeight() + 1, 0f);
							levelPipC.draw(gl10);
						}
					} else {
						// Draw less if this is the paired slot
						if (i < 8) {
							gl10.glTranslatef(0f, levelPipC.getHeight() + 1, 0f);
							levelPipC.draw(gl10);
						}
					}
				} else {
					// Draw pips normally for the max normal level
					if (i < 9) {
						gl10.glTranslatef(0f, levelPipC.getHeight() + 1, 0f);
						levelPipC.draw(gl10);
					}
				}
			}
			gl10.glPopMatrix();
		}

		/*
		 * Draw upgrade cost
		 */
		if (!locked && level != maxLevel) {
			gl10.glPushMatrix();
			gl10.glTranslatef(posX + 5, posY + 5, 0.0f);
			priceTag.draw(gl10);
			// The cost digits start at the coin's right edge.
			gl10.glTranslatef(priceTag.getWidth(), 0.0f, 0.0f);
			costText.draw(gl10);
			gl10.glPopMatrix();
		}
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}

	/*
	 * Determines if a x,y point is contained within the bounds of the sprite
	 */
	public boolean containsPoint(float x, float y) {
		// RectF.contains includes left and top but excludes right and bottom.
		return bounds.contains(x, y);
	}

	public void select() {
		selected = true;
	}

	public void setLevel(int newLevel) {
		level = newLevel;
	}

	public void deselect() {
		selected = false;
	}

	public int getLevel() {
		return level;
	}

	public boolean isMaxLevel() {
		return level >= maxLevel;
	}

	public void upgrade() {
		// increase the level of the sprite
		setLevel(level + 1);
		// Only the level rises here. The cost is re-read from skillId, which this method
		// leaves unchanged, so call setSkillId first for a new price to show.
		upgradeCost = UpgradeCosts.getUpgradeCost(skillId);
		if (UpgradeCosts.isAvailable(skillId)) {
			costText.setNumber(upgradeCost);
		} else {
			costText.setNumber(upgradeCost * 100);
		}
	}

	/**
	 * Recomputes the shown cost from the current skillId without touching level.
	 */
	public void refreshUpgradeCost() {
		upgradeCost = UpgradeCosts.getUpgradeCost(skillId);
		if (UpgradeCosts.isAvailable(skillId)) {
			costText.setNumber(upgradeCost);
		} else {
			costText.setNumber(upgradeCost * 100);
		}
	}
}
