/*
 * Tracks health and the energy that pays for skills, along with the displayed copies, which
 * update() steps toward the real values. applyDamage only queues a drain; update() applies the
 * whole batch at once, shakes the camera, and, when health reaches 0, finishes the battle and
 * posts message 3 with arg1 4. consumeEnergy deducts a skill cost immediately, while energy
 * regains one point per regenInterval ms of frame delta. The constructor calls resetValues(),
 * which restores full values for a new battle.
 */
package com.game.zdefense.battle;

import com.game.render.ImageSprite;
import com.game.render.layout.RatioScaler;
import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.balance.UnitStats;
import com.game.zdefense.enemy.Camera;
import com.game.zdefense.scene.BattleScene;

import javax.microedition.khronos.opengles.GL10;

public class EnergyGauge
{
	private int currentHealth;
	/**
	 * Milliseconds of delta gathered toward the next energy point.
	 */
	private int regenAccum;
	private int maxHealth;
	private int energy;
	private int maxEnergy;
	private int pendingDrain;
	private int displayHealth;
	private int displayEnergy;
	private int comboThreshold;
	private int comboSum;
	private int regenInterval;
	private int lastComboTime;
	private BattleScene battle;
	private Camera camera;
	private boolean damagePending;
	private boolean strongShake;
	private float pulseScale = 1.0f;
	private float anchorX;
	private float anchorY;
	private float anchorZ;
	private boolean redraw;
	private ImageSprite hurtImage;
	private ImageSprite background;
	private ImageSprite gunner;
	private int flashTimer;
	private GameImageTable imageTable;

	public EnergyGauge(GameImageTable imageTable, Camera camera, BattleScene battle)
	{
		this.battle = battle;
		this.imageTable = imageTable;
		this.camera = camera;
		anchorX = ScalerHolder.instance.scaleWidth(90);
		anchorY = ScalerHolder.instance.scaleHeight(182);
		anchorZ = ScalerHolder.instance.scaleHeight(262);
		damagePending = false;
		strongShake = false;
		hurtImage = new ImageSprite(imageTable, 62, ScaleMode.FitScreen);
		background = new ImageSprite(this.imageTable, 24, ScaleMode.FitScreen);
		gunner = new ImageSprite(this.imageTable, 34, ScaleMode.FitScreen);
		resetValues();

	}

	/**
	 * Drains add up until the next update(). Only the most recent caller's strongShake flag is kept,
	 * and it chooses the shake strength.
	 */
	private void queueDrain(int amount, boolean strongShake)
	{
		this.damagePending = true;
		this.pendingDrain += amount;
		this.strongShake = strongShake;
		pulseScale = 0.85f;

	}

	public int getMaxHealth()
	{
		return this.maxHealth;
	}

	public void applyDamage(int amount, boolean strongShake)
	{
		int finalDamage = amount;

		// While the battle waits and comboSum is past comboThreshold, a hit is cut to two thirds
		// in integer arithmetic, so 10 becomes 6. A result below 3 is raised to 3 when more than
		// 300 ms have passed since the last cut hit, so a 3-point hit stays 3.
		if (battle.isWaiting())
		{
			if (comboSum > comboThreshold)
			{
				int result = 2 * amount / 3;
				if (result < 3 && GameScene.getElapsed() - lastComboTime > 300)
				{
					result = 3;
				}
				finalDamage = result;
				lastComboTime = (int) GameScene.getElapsed();
			}
			comboSum += finalDamage;
		}
		queueDrain(finalDamage, strongShake);
	}

	public void draw(GL10 gl)
	{
		gl.glPushMatrix();
		gl.glTranslatef(0, background.getHeight() / 2, 0);
		gl.glScalef(1.03f, 1.03f, 1);
		gl.glTranslatef(0, -background.getHeight() / 2, 0);
		background.draw(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();

		RatioScaler scaler = ScalerHolder.instance;
		float paddingX = scaler.scaleWidth(60);
		float paddingY = scaler.scaleHeight(330);
		gl.glTranslatef(paddingX - gunner.getWidth() / 2,
		paddingY - gunner.getHeight() / 2, 0);
		gunner.draw(gl);
		gl.glPopMatrix();
	}

	public boolean consumeEnergy(int cost)
	{
		// This tests the real energy, not the displayed value, and deducts nothing when it fails.
		boolean success = true;
		if (energy < cost)
		{
			success = false;
		}
		else
		{
			energy -= cost;
		}
		return success;
	}

	public int getMaxEnergy()
	{
		return maxEnergy;
	}

	public void drawFlash(GL10 gl)
	{
		gl.glPushMatrix();
		gl.glTranslatef(0, 0, 0);
		// The hurt image is drawn for exactly one drawFlash call after each applied damage batch.
		if (redraw)
		{
			redraw = false;
			hurtImage.draw(gl);
		}
		gl.glPopMatrix();
		
		if (flashTimer > 0)
		{
			flashTimer -= GameScene.getDelta();
		}
	}

	public int getHealthPermille()
	{
		// Integer permille of the displayed health: 250 of 800 gives 312. A maxHealth of 0 would
		// throw ArithmeticException.
		return this.displayHealth * 1000 / this.maxHealth;
	}

	public int getDisplayHealth()
	{
		return this.displayHealth;
	}

	public int getEnergyPermille()
	{
		return this.displayEnergy * 1000 / this.maxEnergy;
	}

	public int getDisplayEnergy()
	{
		return this.displayEnergy;
	}

	public void resetValues()
	{
		this.pendingDrain = 0;
		comboThreshold = 0;
		comboSum = 0;
		lastComboTime = 0;
		maxHealth = UnitStats.getValue(0);
		this.maxEnergy = UnitStats.getValue(14);
		
		this.currentHealth = this.maxHealth;
		this.displayHealth = this.currentHealth;
		this.energy = this.maxEnergy;
		this.displayEnergy = this.energy;
		this.regenAccum = 0;
		// With integer division, refilling from empty takes about 100 seconds whatever the
		// maximum; a maxEnergy of 200 gives one point per 500 ms.
		this.regenInterval = 100000 / this.maxEnergy;
		GameConfig.healthPercent = 100;
	}

	public void update()
	{
		//update energy and health
		if (!battle.finished)
		{
			// Regen, pulse and damage stop once battle.finished is set, but the displayed values
			// keep converging. At most one point is added per update, and any excess delta carries
			// over.
			this.regenAccum += GameScene.getDelta();
			if (regenAccum > this.regenInterval)
			{
				this.energy++;
				if (this.energy > this.maxEnergy)
				{
					this.energy = this.maxEnergy;
				}
				this.regenAccum -= this.regenInterval;
			}
			if (pulseScale < 1.0f)
			{
				pulseScale += GameScene.getDelta() / 500.0f;
			}

			if (damagePending)
			{
				// Health may drop below zero here; the check further down clamps it.
				this.currentHealth -= pendingDrain;
				pendingDrain = 0;
				GameConfig.healthPercent = this.currentHealth * 100 / this.maxHealth;
				this.redraw = true;
				damagePending = false;
				// A strong hit shakes harder, by 5, with no sound; other hits shake by 2 and play
				// the hit sound.
				if (strongShake)
				{
					camera.shake(5);
				}
				else
				{
					camera.shake(2);					
					GameScene.sounds.play(ImageAssets.wallHit);
				}

				if (currentHealth <= 0)
				{
					currentHealth = 0;
					GameConfig.healthPercent = 0;
					battle.finished = true;
					GameConfig.clearTime = (int) GameScene.getElapsed();
					GameScene.getHandler().sendMessage(GameScene.getHandler().obtainMessage(3, 4, 0));
					GameScene.sounds.stopAll();
					GameScene.sounds.play(ImageAssets.gameOver);
					GameConfig.bgm = null;
				}
			}
		}
		//step displayed values toward the actual ones
		if (this.currentHealth != displayHealth)
		{
			// Each step moves by sign × (|diff| / 10 + 1) and never overshoots. Showing 500 with
			// real health 400, the step is -11, giving 489.
			displayHealth = Math.abs(currentHealth - displayHealth) / (currentHealth - displayHealth) * (Math.abs(currentHealth - displayHealth) / 10 + 1) + displayHealth;
		}
		if (this.energy != displayEnergy)
		{
			displayEnergy = Math.abs(energy - displayEnergy) / (energy - displayEnergy) * (Math.abs(energy - displayEnergy) / 10 + 1) + displayEnergy;
		}
	}
}
