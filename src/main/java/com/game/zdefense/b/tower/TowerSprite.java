package com.game.zdefense.b.tower;

import android.graphics.RectF;

import com.game.render.ImageSprite;
import com.game.render.TileStrip;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.balance.UpgradeCosts;
import com.game.zdefense.enemy.Actor;

import javax.microedition.khronos.opengles.GL10;

/**
 * One tower tile: the base sprite, or the shared icon while selected, plus a level badge, a column
 * of level pips, an upgrade icon and the upgrade cost. Position and bounds are scaled once here
 * and never move afterwards.
 */
public class TowerSprite {
	private int side;
	private int level;
	private int maxLevel;
	private int upgradeLevel;
	private int upgradeCost;
	private int towerKind;
	private boolean upgradeShown;
	private boolean selected;
	private boolean highlighted;
	private float posX;
	private float posY;
	private ImageSprite baseSprite;
	private static ImageSprite upgradeIcon;
	private static ImageSprite sharedIcon;
	private ImageSprite levelBadge;
	private ImageSprite levelLabel;
	private static TileStrip levelNumber;
	private TileStrip costText;
	private ImageSprite coinIcon;
	private ImageSprite levelPipA;
	private ImageSprite levelPipEmptyA;
	private ImageSprite levelPipB;
	private ImageSprite levelPipEmptyB;
	private ImageSprite levelPipC;
	private ImageSprite levelPipEmptyC;
	private int pipOffset;
	private RectF bounds;

	public TowerSprite(final GameImageTable images, int spriteId, float x,
			float y, int col, int upgCost, int maxLvl, int towerType) {
		towerKind = towerType;
		// upgradeIcon, sharedIcon and levelNumber are static. Each new TowerSprite replaces them
		// for every instance, so all towers draw the images from the last one built.
		upgradeIcon = new ImageSprite(images, 23);
		sharedIcon = new ImageSprite(images, 9);
		baseSprite = new ImageSprite(images, spriteId);
		levelLabel = new ImageSprite(images, 372);
		levelBadge = new ImageSprite(images, 386);
		levelNumber = new TileStrip(images, 373, 10);
		costText = new TileStrip(images, 49, 10);
		coinIcon = new ImageSprite(images, 53);
		levelPipA = new ImageSprite(images, 43);
		levelPipEmptyA = new ImageSprite(images, 44);
		levelPipB = new ImageSprite(images, 45);
		levelPipEmptyB = new ImageSprite(images, 46);
		levelPipC = new ImageSprite(images, 47);
		levelPipEmptyC = new ImageSprite(images, 48);
		posX = Actor.scaleWidth(x);
		posY = Actor.scaleUniform(y);
		upgradeShown = false;
		selected = false;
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
		side = col;
		// The upgCost argument is stored as a level index. The cost itself is looked up from
		// UpgradeCosts.
		upgradeLevel = upgCost;
		upgradeCost = UpgradeCosts.getUpgradeCost(upgradeLevel);
		// When the upgrade is not available, the frame becomes cost * 100, so a cost of 5 shows
		// frame 500.
		if (UpgradeCosts.isAvailable(upgradeLevel)) {
			costText.setNumber(upgradeCost);
		} else {
			costText.setNumber(upgradeCost * 100);
		}
		maxLevel = maxLvl;
	}

	/**
	 * This does not refresh the displayed cost. Call refreshUpgradeCost or upgrade afterwards.
	 */
	public void setUpgradeLevel(int lvl) {
		upgradeLevel = lvl;
	}

	public void draw(GL10 gl10) {
		gl10.glPushMatrix();
		gl10.glTranslatef(posX, posY, 0.0f);
		if (selected)
			sharedIcon.draw(gl10);
		else
			baseSprite.draw(gl10);

		/*
		 * Draw level information
		 */
		if (side == 0) {
			// The badge appears only from level 8 up, and only for the kind paired with the side:
			// kind 4 on side 0, kind 1 on sides 1 and 2.
			if (towerKind == 4 && level >= 8) {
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

		} else if (side == 1) {
			if (towerKind == 1 && level >= 8) {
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

		} else if (side == 2) {
			if (towerKind == 1 && level >= 8) {
				gl10.glPushMatrix();
				gl10.glTranslatef(Actor.scaleWidth(60.0f),
						Actor.scaleUniform(73.0f), 0.0f);
				levelBadge.draw(gl10);
				// Side 2 always uses the two-digit gaps, whatever the level.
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
		 * Draw upgrade if available
		 */
		if (upgradeShown) {
			upgradeIcon.draw(gl10);
		}
		// This pop returns to the caller's matrix. The pips and cost below therefore translate by
		// posX and posY themselves.
		gl10.glPopMatrix();

		/*
		 * Draw level pip
		 */

		if (side == 0) {
			/*
             * Draw empty pips
             */
			gl10.glPushMatrix();
			// The column starts upgradeIcon width + 4 to the right. Each pip is translated before
			// it is drawn, so the first slot sits one pip height + 1 below posY.
			gl10.glTranslatef(posX + upgradeIcon.getWidth() + 4, posY, 0f);
			for (int i = 0; i < 9; i++) {
				gl10.glTranslatef(0f, levelPipEmptyA.getHeight() + 1, 0f);
				levelPipEmptyA.draw(gl10);
			}
			gl10.glPopMatrix();

			gl10.glPushMatrix();
			gl10.glTranslatef(posX + upgradeIcon.getWidth() + 4, posY, 0f);
			// Draw actual level
			for (int i = 0; i < level; i++) {
				// Filled pips are capped at 9, but the paired kind is capped at 8 until level
				// equals maxLevel. For example, level 9 of 10 shows 8 pips, while level 10 of 10
				// shows 9.
				if (towerKind == 4) {
					if (level == maxLevel) {
						// Draw pips for the max level when at max level
						if (i < 9) {
							gl10.glTranslatef(0f, levelPipA.getHeight() + 1, 0f);
							levelPipA.draw(gl10);
						}
					} else {
						// Draw less if this is the special tower type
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

		} else if (side == 1) {
			/*
             * Draw empty pips
             */
			gl10.glPushMatrix();
			gl10.glTranslatef(posX + upgradeIcon.getWidth() + 4, posY, 0f);
			for (int i = 0; i < 9; i++) {
				gl10.glTranslatef(0f, levelPipEmptyB.getHeight() + 1, 0f);
				levelPipEmptyB.draw(gl10);
			}
			gl10.glPopMatrix();

			gl10.glPushMatrix();
			gl10.glTranslatef(posX + upgradeIcon.getWidth() + 4, posY, 0f);
			// Draw actual level
			for (int i = 0; i < level; i++) {
				if (towerKind == 1) {
					if (level == maxLevel) {
						// Draw pips for the max level when at max level
						if (i < 9) {
							gl10.glTranslatef(0f, levelPipB.getHeight() + 1, 0f);
							levelPipB.draw(gl10);
						}
					} else {
						// Draw less if this is the special tower type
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

		} else if (side == 2) {
			/*
             * Draw empty pips
             */
			gl10.glPushMatrix();
			gl10.glTranslatef(posX + upgradeIcon.getWidth() + 4, posY, 0f);
			for (int i = 0; i < 9; i++) {
				gl10.glTranslatef(0f, levelPipEmptyC.getHeight() + 1, 0f);
				levelPipEmptyC.draw(gl10);
			}
			gl10.glPopMatrix();

			gl10.glPushMatrix();
			gl10.glTranslatef(posX + upgradeIcon.getWidth() + 4, posY, 0f);
			// Draw actual level
			for (int i = 0; i < level; i++) {
				if (towerKind == 1) {
					if (level == maxLevel) {
						// Draw pips for the max level when at max level
						if (i < 9) {
							gl10.glTranslatef(0f, levelPipC.getHeight() + 1, 0f);
							levelPipC.draw(gl10);
						}
					} else {
						// Draw less if this is the special tower type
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
		if (!selected && level != maxLevel) {
			gl10.glPushMatrix();
			gl10.glTranslatef(posX + 5, posY + 5, 0.0f);
			coinIcon.draw(gl10);
			// The cost digits start at the coin's right edge.
			gl10.glTranslatef(coinIcon.getWidth(), 0.0f, 0.0f);
			costText.draw(gl10);
			gl10.glPopMatrix();
		}
	}

	public void setSelected(boolean select) {
		selected = select;
	}

	public boolean isSelected() {
		return selected;
	}

	/*
	 * Determines if a x,y point is contained within the bounds of the sprite
	 */
	public boolean containsPoint(float x, float y) {
		// RectF.contains includes left and top but excludes right and bottom.
		return bounds.contains(x, y);
	}

	public void showUpgrade() {
		upgradeShown = true;
	}

	public void setLevel(int newLevel) {
		level = newLevel;
	}

	public void hideUpgrade() {
		upgradeShown = false;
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
		// Only the level rises here. The cost is re-read from upgradeLevel, which this method
		// leaves unchanged, so call setUpgradeLevel first for a new price to show.
		upgradeCost = UpgradeCosts.getUpgradeCost(upgradeLevel);
		if (UpgradeCosts.isAvailable(upgradeLevel)) {
			costText.setNumber(upgradeCost);
		} else {
			costText.setNumber(upgradeCost * 100);
		}
	}

	/**
	 * Recomputes the shown cost from the current upgradeLevel without touching level.
	 */
	public void refreshUpgradeCost() {
		upgradeCost = UpgradeCosts.getUpgradeCost(upgradeLevel);
		if (UpgradeCosts.isAvailable(upgradeLevel)) {
			costText.setNumber(upgradeCost);
		} else {
			costText.setNumber(upgradeCost * 100);
		}
	}
}
