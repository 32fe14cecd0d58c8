package com.game.zdefense.battle;

import com.game.render.ImageSprite;
import com.game.render.layout.RatioScaler;
import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.balance.UnitStats;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.Camera;
import com.game.zdefense.scene.BattleScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds health and energy. Damage is queued and applied in update(), and the displayed values step
 * toward the actual ones each update.
 */
public class EnergyGauge
{
	private int currentHealth;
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
	private BattleScene battleState;
	private Camera spawner;
	private boolean pendingRefill;
	private boolean lastOverride;
	private float pulseScale = 1.0f;
	private float anchorX;
	private float anchorY;
	private float anchorZ;
	private boolean redraw;
	private ImageSprite flashImage;
	private ImageSprite healthBar;
	private ImageSprite energyBar;
	private int flashTimer;
	private GameImageTable gameContext;

	public EnergyGauge(GameImageTable gameContext, Camera spawner, BattleScene battleState)
	{
		this.battleState = battleState;
		this.gameContext = gameContext;
		this.spawner = spawner;
		anchorX = ScalerHolder.instance.scaleWidth(90);
		anchorY = ScalerHolder.instance.scaleHeight(182);
		anchorZ = ScalerHolder.instance.scaleHeight(262);
		pendingRefill = false;
		lastOverride = false;
		flashImage = new ImageSprite(gameContext, 62, ScaleMode.FitScreen);
		healthBar = new ImageSprite(this.gameContext, 24, ScaleMode.FitScreen);
		energyBar = new ImageSprite(this.gameContext, 34, ScaleMode.FitScreen);
		resetValues();

	}

	/**
	 * Drains add up until the next update(). Only the most recent caller's maxDrain flag is kept,
	 * and it chooses the shake strength.
	 */
	private void queueDrain(int drainAmount, boolean maxDrain)
	{
		this.pendingRefill = true;
		this.pendingDrain += drainAmount;
		this.lastOverride = maxDrain;
		pulseScale = 0.85f;

	}

	public int getMaxHealth()
	{
		return this.maxHealth;
	}

	/**
	 * While waiting, every hit after comboSum passes the threshold is cut to 2/3 using integer
	 * division. A cut below 3 is raised to 3 if more than 300 ms have passed since the last cut
	 * hit. For example, 4 gives 2, which becomes 3 after that gap.
	 */
	public void applyDamage(int amount, boolean penetration)
	{
		int finalDamage = amount;

		if (battleState.isWaiting())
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
		queueDrain(finalDamage, penetration);
	}

	public void draw(GL10 gl)
	{
		gl.glPushMatrix();
		gl.glTranslatef(0, healthBar.getHeight() / 2, 0);
		gl.glScalef(1.03f, 1.03f, 1);
		gl.glTranslatef(0, -healthBar.getHeight() / 2, 0);
		healthBar.draw(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();

		RatioScaler scaler = ScalerHolder.instance;
		float paddingX = scaler.scaleWidth(60);
		float paddingY = scaler.scaleHeight(330);
		gl.glTranslatef(paddingX - energyBar.getWidth() / 2,
		paddingY - energyBar.getHeight() / 2, 0);
		energyBar.draw(gl);
		gl.glPopMatrix();
	}

	public boolean consumeEnergy(int cost)
	{
		boolean success = true;
		// Energy equal to the cost is enough, leaving 0.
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
		if (redraw)
		{
			redraw = false;
			flashImage.draw(gl);
		}
		gl.glPopMatrix();
		
		if (flashTimer > 0)
		{
			flashTimer -= GameScene.getDelta();
			float size = Actor.scaleUniform(120 - flashTimer / 30);
			float factor = (750 - Math.abs(flashTimer - 750)) / 300.0f;
		}
	}

	public int getHealthPermille()
	{
		// Uses the displayed value, so 150 of 500 gives 300. A maxHealth of 0 throws
		// ArithmeticException.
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
		
		int bonus = SkillLevels.getSkillLevel(0)/4;
		this.currentHealth = this.maxHealth;
		this.displayHealth = this.currentHealth;
		this.energy = this.maxEnergy;
		this.displayEnergy = this.energy;
		this.regenAccum = 0;
		// A full refill takes about 100000 delta units. maxEnergy 200 gives 500 per point, and 0
		// would throw.
		this.regenInterval = 100000 / this.maxEnergy;
		GameConfig.healthPercent = 100;
	}

	public void update()
	{
		//update energy and health
		if (!battleState.finished)
		{
			this.regenAccum += GameScene.getDelta();
			// At most one point is added per update even if the delta spans several intervals. The
			// remainder carries over.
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

			if (pendingRefill)
			{
				// Health can drop below 0 here and is clamped only in the death branch.
				this.currentHealth -= pendingDrain;
				pendingDrain = 0;
				GameConfig.healthPercent = this.currentHealth * 100 / this.maxHealth;
				this.redraw = true;
				pendingRefill = false;
				if (lastOverride)
				{
					spawner.shake(5);
				}
				else
				{
					spawner.shake(2);					
					GameScene.resourceLoader.play(ImageAssets.imageSlot24);
				}

				if (currentHealth <= 0)
				{
					currentHealth = 0;
					GameConfig.healthPercent = 0;
					// Setting finished stops regen and damage from here on. The displayed values
					// below keep animating.
					battleState.finished = true;
					GameConfig.clearTime = (int) GameScene.getElapsed();
					GameScene.getHandler().sendMessage(GameScene.getHandler().obtainMessage(3, 4, 0));
					GameScene.resourceLoader.stopAll();
					GameScene.resourceLoader.play(ImageAssets.imageSlot4);
					GameConfig.bgm = null;
				}
			}
		}
		//step displayed values toward the actual ones
		if (this.currentHealth != displayHealth)
		{
			// Steps by sign * (|diff|/10 + 1), which never overshoots. A diff of 25 moves 3, and a
			// diff of -5 moves -1.
			displayHealth = Math.abs(currentHealth - displayHealth) / (currentHealth - displayHealth) * (Math.abs(currentHealth - displayHealth) / 10 + 1) + displayHealth;
		}
		if (this.energy != displayEnergy)
		{
			displayEnergy = Math.abs(energy - displayEnergy) / (energy - displayEnergy) * (Math.abs(energy - displayEnergy) / 10 + 1) + displayEnergy;
		}
	}
}
