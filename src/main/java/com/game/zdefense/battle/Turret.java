/*
 * A gun at a fixed origin that turns toward the last aimed point and fires through WaveSpawner.
 * reset must run before draw or update, since it loads the sprites and the cooldown for the gun
 * chosen by skill 24. aimAt sets a target angle, and update eases the angle toward it and fires
 * once within 5 degrees. While reloading, draw swaps in the firing sprite for a few frames.
 */
package com.game.zdefense.battle;

import com.game.render.ImageSprite;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.balance.TowerTables;
import com.game.zdefense.balance.UnitStats;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.scene.BattleScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * Rotates toward a tapped point and, once aligned and off cooldown, fires a spread through
 * WaveSpawner sized by shots.spread.
 */
public class Turret {
	private WaveSpawner shots;
	private float originX, originY;

	private int cooldown;
	private float targetX, targetY;
	private float spriteHeight;
	private float offsetX, offsetY;
	private float angle, reload, halfWidth;
	private boolean aiming = false;
	private float targetAngle;
	private boolean fired = false;
	private int flashCount, flashFrames;
	private BattleScene battle;

	public Turret(GameImageTable imageTable, WaveSpawner shots,
			BattleScene battle) {
		this.shots = shots;
		this.battle = battle;
		originX = Actor.scaleHeight(52f);
		originY = Actor.scaleWidth(320f);
	}

	private ImageSprite gunSprite;
	private ImageSprite bulletSprite;
	private ImageSprite firingSprite;

	public void reset() {

		// Cooldown is 10000 divided by the gun's rate value, so a value of 20 gives 500; update
		// counts it down by frame delta.
		cooldown = 10000 / UnitStats.getValueAt(8, TowerTables.getGunStat(
				SkillLevels.getSkillLevel(24), 1));
		gunSprite = TowerTables.getGunSprite(SkillLevels.getSkillLevel(24));
		firingSprite = TowerTables.getFiringSprite(SkillLevels.getSkillLevel(24));
		bulletSprite = TowerTables.getBulletSprite(SkillLevels.getSkillLevel(24));

		angle = 0;
		reload = 0;
		offsetX = bulletSprite.getWidth() * 0.1f;
		offsetY = bulletSprite.getHeight() * 0.5f;
		halfWidth = gunSprite.getWidth() * 0.5f;
		spriteHeight = gunSprite.getHeight() * 0.5f;
	}

	public void aimAt(float x, float y) {
		// atan of the slope yields -90 to 90 degrees, so only the slope matters: a point 100
		// further in both X and Y gives 45.
		targetAngle = (float) ((float) Math.atan((y - originY) / (x - originX)) * 180 / Math.PI);
		aiming = true;
		targetX = x;
		targetY = y;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		// Rotates about the origin, then shifts by half of spriteHeight, which is already half the
		// gun's height.
		gl.glTranslatef(originX, originY, 0);
		gl.glRotatef(angle, 0, 0, 1);
		if (reload <= 0) {
			gl.glPushMatrix();
			gl.glTranslatef(-offsetX, -offsetY, 0);
			gl.glPopMatrix();
		}
		gl.glTranslatef(-0, -spriteHeight * 0.5f, 0);
		if (reload <= 0) {
			gunSprite.draw(gl);
		} else {
			// While reloading, the firing sprite shows only while flashFrames is under 10 and
			// flashCount is positive; flashFrames wraps after 20.
			if (fired) {
				if (flashFrames < 10 && flashCount > 0) {
					firingSprite.draw(gl);
					flashCount--;
				} else {
					gunSprite.draw(gl);
				}

				flashFrames++;
				if (flashFrames > 20)
					flashFrames = 0;
				fired = false;
			} else {
				flashFrames = 0;
				gunSprite.draw(gl);
			}
		}
		gl.glPopMatrix();
	}

	public void update() {

		// reload falls by the frame delta and can go below zero.
		if (reload > 0)
			reload -= GameScene.getDelta();
		if (aiming) {
			// Large frame gaps or the waiting state snap straight to the target; otherwise the gap
			// closes by delta/50 each frame, so delta 10 with a 30-degree gap turns 6 degrees.
			if ((GameScene.getDelta() < 50) && !battle.isWaiting())
				angle += (targetAngle - angle) * GameScene.getDelta() / 50.0f;
			else
				angle = targetAngle;
			if (Math.abs(angle - targetAngle) < 5) {
				angle = targetAngle;
				// In the waiting state a shot fires whenever the gun is aligned, whatever the
				// reload.
				if (reload <= 0 ||battle.isWaiting()) {
					reload = cooldown;
					// The sound follows the gun id; ids other than 19 to 22 use the first sound.
					int gunId = SkillLevels.getSkillLevel(24);
					if (gunId == 0)
						GameScene.sounds
								.play(ImageAssets.gun1);
					else if (gunId == 19)
						GameScene.sounds
								.play(ImageAssets.gun2);
					else if (gunId == 20)
						GameScene.sounds
								.play(ImageAssets.gun3);
					else if (gunId == 21)
						GameScene.sounds
								.play(ImageAssets.gun4);
					else if (gunId == 22)
						GameScene.sounds
								.play(ImageAssets.gun5);
					else
						GameScene.sounds
								.play(ImageAssets.gun1);

					// Spread of shots around the current angle, by spread
					switch (shots.spread) {
					case 1:
						shots.fire(angle);
						break;
					// Even counts straddle the angle with 3-degree gaps; odd counts include the
					// angle itself. A spread of 0 matches no case and spawns nothing.
					case 2:
						shots.fire(angle + 1.5f);
						shots.fire(angle - 1.5f);
						break;
					case 3:
						shots.fire(angle + 3);
						shots.fire(angle);
						shots.fire(angle - 3);
						break;
					case 4:
						shots.fire(angle + 1.5f);
						shots.fire(angle - 1.5f);
						shots.fire(angle + 4.5f);
						shots.fire(angle - 4.5f);
						break;
					case 5:
						shots.fire(angle + 3);
						shots.fire(angle - 3);
						shots.fire(angle);
						shots.fire(angle + 6f);
						shots.fire(angle - 6f);
						break;
					}

				}

				// fired lets draw show the flash once, and draw clears it.
				aiming = false;
				fired = true;
			}
			// Counts updates spent aiming, including the one that aligns; draw spends this count
			// on flash frames.
			flashCount++;
		}
	}

}
