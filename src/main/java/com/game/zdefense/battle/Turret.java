package com.game.zdefense.battle;

import com.game.render.ImageSprite;
import com.game.render.layout.RatioScaler;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.GameSounds;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.balance.TowerTables;
import com.game.zdefense.balance.UnitStats;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.scene.BattleScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * Rotates toward a tapped point and, once aligned and off cooldown, fires a spread through
 * WaveSpawner sized by spawner.level.
 */
public class Turret {
	private WaveSpawner spawner;
	private float originX, originY;

	private int cooldown;
	private float targetX, targetY;
	private float spriteHeight;
	private float offsetX, offsetY;
	private float angle, recoil, halfWidth;
	private boolean aiming = false;
	private float targetAngle;
	private boolean readyToFire = false;
	private int flashCount, flashFrames;
	private BattleScene scene;

	public Turret(GameImageTable res, WaveSpawner spawner,
			BattleScene scene) {
		this.spawner = spawner;
		this.scene = scene;
		RatioScaler scaler = ScalerHolder.instance;
		originX = Actor.scaleHeight(52f);
		originY = Actor.scaleWidth(320f);
	}

	private ImageSprite idleSprite;
	private ImageSprite frameSprite;
	private ImageSprite attackSprite;

	public void reset() {

		// Time between shots, counted down by the frame delta in update. A stat of 20 gives 500; a
		// stat of 0 throws ArithmeticException.
		cooldown = 10000 / UnitStats.getValueAt(8, TowerTables.getLevelStat(
				SkillLevels.getSkillLevel(24), 1));
		idleSprite = TowerTables.getIdleSprite(SkillLevels.getSkillLevel(24));
		attackSprite = TowerTables.getAttackSprite(SkillLevels.getSkillLevel(24));
		frameSprite = TowerTables.getFrameSprite(SkillLevels.getSkillLevel(24));

		angle = 0;
		recoil = 0;
		offsetX = frameSprite.getWidth() * 0.1f;
		offsetY = frameSprite.getHeight() * 0.5f;
		halfWidth = idleSprite.getWidth() * 0.5f;
		spriteHeight = (float) (idleSprite.getHeight() * 0.5f);
	}

	public void aimAt(float x, float y) {
		// atan yields -90 to 90 degrees. An x equal to originX gives ±90 through float infinity,
		// and the exact origin gives NaN.
		targetAngle = (float) ((float) Math.atan((y - originY) / (x - originX)) * 180 / Math.PI);
		aiming = true;
		targetX = x;
		targetY = y;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(originX, originY, 0);
		gl.glRotatef(angle, 0, 0, 1);
		if (recoil <= 0) {
			gl.glPushMatrix();
			gl.glTranslatef(-offsetX, -offsetY, 0);
			gl.glPopMatrix();
		}
		gl.glTranslatef(-0, -spriteHeight * 0.5f, 0);
		if (recoil <= 0) {
			idleSprite.draw(gl);
		} else {
			if (readyToFire) {
				// The attack frame shows during the first 10 frames of each 21-frame cycle, as
				// long as flashCount, which update builds up, lasts.
				if (flashFrames < 10 && flashCount > 0) {
					attackSprite.draw(gl);
					flashCount--;
				} else {
					idleSprite.draw(gl);
				}

				flashFrames++;
				if (flashFrames > 20)
					flashFrames = 0;
				readyToFire = false;
			} else {
				flashFrames = 0;
				idleSprite.draw(gl);
			}
		}
		gl.glPopMatrix();
	}

	public void update() {

		if (recoil > 0)
			recoil -= GameScene.getDelta();
		if (aiming) {
			// Each frame the angle closes delta/50 of the remaining gap; a long frame or the
			// waiting state snaps it straight to the target.
			if ((GameScene.getDelta() < 50) && !scene.isWaiting())
				angle += (targetAngle - angle) * GameScene.getDelta() / 50.0f;
			else
				angle = targetAngle;
			if (Math.abs(angle - targetAngle) < 5) {
				angle = targetAngle;
				// While waiting, alignment fires whatever recoil remains.
				if (recoil <= 0 ||scene.isWaiting()) {
					recoil = cooldown;
					int tempLvl = SkillLevels.getSkillLevel(24);
					if (tempLvl == 0)
						GameScene.sounds
								.play(GameSounds.gun1);
					else if (tempLvl == 19)
						GameScene.sounds
								.play(GameSounds.gun2);
					else if (tempLvl == 20)
						GameScene.sounds
								.play(GameSounds.gun3);
					else if (tempLvl == 21)
						GameScene.sounds
								.play(GameSounds.gun4);
					else if (tempLvl == 22)
						GameScene.sounds
								.play(GameSounds.gun5);
					else
						GameScene.sounds
								.play(GameSounds.gun1);

					// Spread of shots around the current angle, by level
					switch (spawner.level) {
					case 1:
						spawner.spawn(angle);
						break;
					// Even counts straddle the angle with 3-degree gaps; odd counts include the
					// angle itself. Level 0 matches no case and spawns nothing.
					case 2:
						spawner.spawn(angle + 1.5f);
						spawner.spawn(angle - 1.5f);
						break;
					case 3:
						spawner.spawn(angle + 3);
						spawner.spawn(angle);
						spawner.spawn(angle - 3);
						break;
					case 4:
						spawner.spawn(angle + 1.5f);
						spawner.spawn(angle - 1.5f);
						spawner.spawn(angle + 4.5f);
						spawner.spawn(angle - 4.5f);
						break;
					case 5:
						spawner.spawn(angle + 3);
						spawner.spawn(angle - 3);
						spawner.spawn(angle);
						spawner.spawn(angle + 6f);
						spawner.spawn(angle - 6f);
						break;
					}

				}

				// readyToFire lets draw show the flash once, and draw clears it.
				aiming = false;
				readyToFire = true;
			}
			flashCount++;
		}
	}

}
