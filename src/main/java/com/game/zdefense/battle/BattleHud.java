/*
 * Draws the battle overlay each frame and turns touches into skill launches or pause-menu actions.
 * reset() must run before update() and onTouch(). It fills per-slot damage, status duration and
 * energy cost tables from skill levels and StageManager curves, assigns missile types, and sets
 * activeSlot and activeButton to the no-selection value 20. update() advances the wave progress
 * marker, highlights slots the displayed energy cannot pay for, and refills cooldowns; draw()
 * reads that state together with EnergyGauge values. onTouch selects a slot on press, aims it on
 * move, and on release fires through BulletManager if EnergyGauge.consumeEnergy succeeds.
 */
package com.game.zdefense.battle;

import android.os.Handler;
import android.view.MotionEvent;

import com.game.render.ImageSprite;
import com.game.render.GLTextLabel;
import com.game.render.TileStrip;
import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.SaveManager;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.balance.StageManager;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.SpriteButton;
import com.game.zdefense.enemy.TowerButton;
import com.game.zdefense.scene.BattleScene;
import com.peltatra.framework.ExitAdManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Battle overlay: two skill slots, opening banner, health and energy bars, coins, stage and
 * progress bar, plus the pause menu. onTouch routes touches either to the slots or to the menu,
 * depending on pause and auto state.
 */
public class BattleHud
{
	private ImageSprite progressBar;
	private ImageSprite progressMarker;
	private boolean dirty;
	/**
	 * Indexed by slot; update() advances an entry only while that slot has a nonzero missile type,
	 * and reset() sets the maximum to 10000 ms.
	 */
	private int[] cooldownMax = new int[3];
	private int[] cooldownCurrent = new int[3];
	/**
	 * Indexed [slot][j], where fireSlot and onTouch pick j as the level of skill slot + 25, so
	 * that level must be 0 to 2.
	 */
	private int[][] missileDamage = new int[3][3];
	private int[][] statusDuration = new int[3][3];
	private int[][] energyCost = new int[3][3];
	/**
	 * Static so that the static resetBattle() can post messages; each new BattleHud replaces it,
	 * so resetBattle() needs one to have been built first.
	 */
	private static Handler handler;
	private BattleScene battle;
	
	private float progressX;
	private float progressY;
	private float markerOffsetX;
	private float markerOffsetY;
	private ImageSprite fightBanner;
	private ImageSprite fightBannerBackground;
	private TileStrip gaugeText;
	private TileStrip stageText;
	private SpriteButton pauseButton;
	private SpriteButton activePauseButton;
	private ImageSprite gaugeFrame;
	private ImageSprite barBackground;
	private ImageSprite healthBar;
	private ImageSprite energyBar;
	private TowerButton slotA;
	private TowerButton slotB;
	private TowerButton[] slots;
	private ImageSprite coinBar;
	private float panelX;
	private float panelY;
	private float barX;
	private float barY;
	private float barInnerX;
	private float barInnerY;
	private float barRatio;
	private float barRatioEnergy;
	private ImageSprite pauseBackground;
	private SpriteButton resumeButton;
	private SpriteButton menuButton;
	private SpriteButton moreButton;
	private SpriteButton soundToggle;
	private SpriteButton musicToggle;
	private SpriteButton[] menuButtons;
	private BulletManager missiles;

	private int maxHealth;
	private int maxEnergy;
	/**
	 * 20 means no slot is being aimed; reset() and every release set it back to 20.
	 */
	private int activeSlot;
	private int activeButton;
	/**
	 * Outside auto mode, update() keeps this between 0 and 1000.
	 */
	private int tickOffset = 0;
	private float markerStep;
	/**
	 * In auto mode, a true value keeps the pause menu up and the slots unreachable, just as
	 * GameScene.isPaused() does, until the resume button clears it.
	 */
	private static boolean autoPlay;
	private GLTextLabel ticker;
	private TileStrip coinText;
	private EnergyGauge gauge;

	public BattleHud(GameImageTable imageTable, BulletManager missiles, BattleScene battle, EnergyGauge gauge, Handler handler)
	{
		BattleHud.handler = handler;
		this.battle = battle;
		this.missiles = missiles;
		this.gauge = gauge;

		progressBar = new ImageSprite(imageTable, GameImageTable.speed, ScaleMode.KeepRatio);
		progressMarker = new ImageSprite(imageTable, GameImageTable.enemy, ScaleMode.KeepRatio);
		// The bar's left edge is 1.5 bar widths in from the right edge of the 800-unit design
		// width.
		progressX = Actor.scaleWidth(800) - progressBar.getWidth() * 1.5f;
		progressY = Actor.scaleUniform(28) + progressBar.getHeight(); 
		markerOffsetX = -progressBar.getWidth() * 0.03f;
		markerOffsetY = -progressBar.getHeight() * 0.1f;
		// Shift per tickOffset unit, applied to the marker in draw().
		markerStep = 0.0008f * progressBar.getWidth();

		fightBanner = new ImageSprite(imageTable, 198, ScaleMode.FitScreen);
		fightBannerBackground = new ImageSprite(imageTable, GameImageTable.flight_bg, ScaleMode.FitScreen);
		gaugeText = new TileStrip(imageTable, 272, 10);
		stageText = new TileStrip(imageTable, GameImageTable.displayfont, 10);
		coinText = new TileStrip(imageTable, 61, 10);
		pauseButton = new SpriteButton(imageTable, GameImageTable.pause, ScaleMode.KeepRatio, 720, 420);
		this.activePauseButton = pauseButton;
		gaugeFrame = new ImageSprite(imageTable, GameImageTable.level_bg, ScaleMode.KeepRatio);

		barBackground = new ImageSprite(imageTable, 263, ScaleMode.KeepRatio);
		healthBar = new ImageSprite(imageTable, GameImageTable.HP, ScaleMode.KeepRatio);
		energyBar = new ImageSprite(imageTable, GameImageTable.MP, ScaleMode.KeepRatio);
		// Both slots start with missile type 0 and so stay inactive until reset() assigns a type.
		slotA = new TowerButton(imageTable, 0, ScaleMode.KeepRatio, 620, 400);
		slotB = new TowerButton(imageTable, 0, ScaleMode.KeepRatio, 530, 400);
		slots = new TowerButton[]{slotA, slotB};
		coinBar = new ImageSprite(imageTable, GameImageTable.moneybar, ScaleMode.KeepRatio);

		this.panelX = Actor.scaleWidth(3);
		this.panelY = Actor.scaleUniform(400);
		this.barX = gaugeFrame.getWidth() * 0.23f;
		this.barY = gaugeFrame.getHeight() * 0.57f;
		this.barInnerX = gaugeFrame.getWidth() * 0.20f;
		this.barInnerY = gaugeFrame.getHeight() * 0.20f;
		// At full health (1000 permille) the fill scale is 0.4 + 0.043 × 1000 = 43.4, and at zero
		// it is 0.4.
		this.barRatio = 0.043f;
		// Energy uses 0.39 + 0.04 × permille, which is 40.39 when full.
		this.barRatioEnergy = 0.04f;

		pauseBackground = new ImageSprite(imageTable, 190, ScaleMode.FitScreen);
		resumeButton = new SpriteButton(imageTable, 303, 302, ScaleMode.KeepRatio, 320, 305);
		menuButton = new SpriteButton(imageTable, 305, 304, ScaleMode.KeepRatio, 320, 210);
		moreButton = new SpriteButton(imageTable, GameImageTable.btn_more, GameImageTable.btn_more_click, ScaleMode.KeepRatio, 320, 120);
		soundToggle = new SpriteButton(imageTable, 307, 306, ScaleMode.FitScreen, 669, 50);
		musicToggle = new SpriteButton(imageTable, 362, 361, ScaleMode.FitScreen, 727, 50);
		
		// The order fixes the indexes used by the release switch in onTouch: 0 resumes, 1
		// restarts, 2 opens more games.
		menuButtons = new SpriteButton[]{resumeButton, menuButton, moreButton};		
		ticker = new GLTextLabel(120, 28);
		ticker.setTextSize(22);
	}

	/**
	 * Both branches post message 3 to the handler. Auto mode sets autoPlay, which draw() and
	 * onTouch treat like a pause without calling GameScene.pause(); otherwise the scene is paused
	 * and all sounds stop.
	 */
	public static void resetBattle()
	{
		if (GameConfig.autoMode)
		{
			autoPlay = true;
			handler.sendMessage(handler.obtainMessage(3, 0, 0));
		}
		else
		{
			handler.sendMessage(handler.obtainMessage(3, 0, 0));
			GameScene.pause();
			GameScene.sounds.stopAll();
		}
	}

	/**
	 * Damage and status duration are looked up at the slot's current skill level. Zeroing the
	 * cooldown makes update() refill it over 10000 ms of deltas before the slot can be selected
	 * again.
	 */
	private void fireSlot(int slot)
	{
		missiles.fire(slots[slot].getMissileType(), missileDamage[slot][SkillLevels.getSkillLevel(slot + 25)], statusDuration[slot][SkillLevels.getSkillLevel(slot + 25)]);
		cooldownCurrent[slot] = 0;
	}
	
	/**
	 * Later draws cover earlier ones, so the pause menu, drawn near the end, sits over the bars
	 * and slots.
	 */
	public void draw(GL10 gl)
	{
		slotA.draw(gl);
		// The second slot is drawn only when the saved stat reaches 9, though its touch handling
		// does not check this.
		if (SaveManager.getSavedStat("assistSkillLevel0") >= 9)
		{
			slotB.draw(gl);
		}
		
		// The banner shows during the first 2000 ms of elapsed time unless the battle is waiting.
		if (GameScene.getElapsed() < 2000 && !battle.isWaiting())
		{
			//center banner: unfolds and folds vertically
			gl.glPushMatrix();
			gl.glTranslatef(0, Actor.scaleUniform(240), 0);
			// phase rises to 1000 at 1000 ms and falls back to 0 at 2000 ms. alpha is min(phase,
			// 300) / 300: at 150 ms it is 0.5, from 300 to 1700 ms it is 1.0, and at 1850 ms it is
			// 0.5 again.
			long phase = 1000 - Math.abs(1000 - GameScene.getElapsed());
			float alpha = (phase > 300 ? 300 : phase) / 300.0f;
			gl.glScalef(1, alpha, 1);
			gl.glPushMatrix();
			// Shifting down by half the banner height makes the vertical scale open and close
			// about the line at design y 240.
			gl.glTranslatef(0, -fightBanner.getHeight() / 2, 0);
			fightBannerBackground.draw(gl);
			gl.glTranslatef(Actor.scaleWidth(400) - fightBanner.getWidth() / 2, fightBanner.getHeight() / 2, 0);
			fightBanner.draw(gl);
			gl.glPopMatrix();
			gl.glPopMatrix();
		}
		
		
		gl.glPushMatrix();
		gl.glTranslatef(Actor.scaleWidth(290), Actor.scaleUniform(430), 0);
		coinBar.draw(gl);
		gl.glTranslatef(coinBar.getWidth() * 0.2f, Actor.scaleUniform(8), 0);
		coinText.setNumber(GameConfig.coins);
		coinText.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(this.panelX, this.panelY, 0);
		// The whole gauge panel, bars and frame included, is enlarged by 1.15.
		gl.glScalef(1.15f, 1.15f, 1);
		gl.glPushMatrix();
		gl.glTranslatef(this.barInnerX, this.barInnerY, 0);
		gl.glPushMatrix();
		// The empty track is stretched to 160 times its width; the energy fill is drawn over it
		// from the same origin.
		gl.glScalef(160, 1, 1);
		barBackground.draw(gl);
		gl.glPopMatrix();
		gl.glScalef(this.barRatioEnergy * gauge.getEnergyPermille() + 0.39f, 1, 1);
		energyBar.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(this.barX, this.barY, 0);
		gl.glPushMatrix();
		gl.glScalef(175, 1, 1);
		// Below 30% health the bar brightness pulses with a 700 ms period. x runs from 1.0 at the
		// start of each period down to 0.3 at its middle and back. The colour is restored only
		// after healthBar, so both fills are tinted.
		if (gauge.getHealthPermille() < 300)
		{
			float x = 0.3f + Math.abs(350 - GameScene.getElapsed() % 700) / 500.0f;
			gl.glColor4f(x, x, x, 1);
		}
		barBackground.draw(gl);
		gl.glPopMatrix();
		// At 500 permille the fill scale is 0.4 + 0.043 × 500 = 21.9.
		gl.glScalef(0.4f + this.barRatio * gauge.getHealthPermille(), 1, 1);
		healthBar.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
		
		// The frame is drawn after both bars so it overlays their ends.
		gaugeFrame.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(Actor.scaleWidth(160), Actor.scaleUniform(444), 0);
		// gaugeText is shared by both numbers, so its value must be set before each draw.
		// Translating by minus the width right-aligns the number at the anchor.
		gaugeText.setNumber(gauge.getDisplayHealth());
		gl.glScalef(0.5f, 0.5f, 1);
		gl.glTranslatef(-gaugeText.getWidth(), 0, 0);		
		gaugeText.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(Actor.scaleWidth(155), Actor.scaleUniform(415), 0);
		gaugeText.setNumber(gauge.getDisplayEnergy());
		gl.glScalef(0.45f, 0.45f, 1);
		gl.glTranslatef(-gaugeText.getWidth(), 0, 0);		
		gaugeText.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(progressX, progressY, 0);
		progressBar.draw(gl);
		// The marker slides left as tickOffset counts down. At 1000 it is shifted by 0.8
		// progress bar widths, and at 0 it sits at markerOffsetX.
		gl.glTranslatef(markerOffsetX + markerStep * tickOffset, markerOffsetY, 0);
		progressMarker.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		// Numbers with more digits start further left.
		if (GameConfig.stage < 10)
		{
			gl.glTranslatef(Actor.scaleWidth(34), Actor.scaleUniform(420), 0);
		}
		else if (GameConfig.stage < 100)
		{
			gl.glTranslatef(Actor.scaleWidth(28), Actor.scaleUniform(420), 0);
		}
		else
		{
			gl.glTranslatef(Actor.scaleWidth(20), Actor.scaleUniform(420), 0);
		}
		stageText.setNumber(GameConfig.stage);
		stageText.draw(gl);
		gl.glPopMatrix();

		// While the battle waits, neither the pause button nor the menu is drawn.
		if (!battle.isWaiting())
		{
			// The same condition, inverted, chooses the gameplay branch in onTouch, so what is
			// shown matches what receives touches.
			if (GameScene.isPaused() || (GameConfig.autoMode && autoPlay))
			{
				gl.glPushMatrix();
				pauseBackground.draw(gl);
				resumeButton.draw(gl);
				menuButton.draw(gl);
				moreButton.draw(gl);
				soundToggle.draw(gl);
				musicToggle.draw(gl);
				gl.glPopMatrix();
			}
			else
				activePauseButton.draw(gl);
		}
		
		// The toggle look is synced to the config flags every frame, so a change made elsewhere
		// shows on the next draw.
		if (!GameConfig.soundOn)
		{
			soundToggle.press();
		}
		else
		{
			soundToggle.release();
		}
		if (!GameConfig.musicOn)
		{
			musicToggle.press();
		}
		else
		{
			musicToggle.release();
		}
	}

	/**
	 * x2 and y2 are the second pointer's position and are read only for a second-pointer down. The
	 * result is true only in play, when no slot is selected and the touch is neither a pause press
	 * nor a slot selection; every other path returns false.
	 */
	public boolean onTouch(MotionEvent event, float x, float y, float x2, float y2)
	{
		boolean result = false;
		if (!GameScene.isPaused() && (!GameConfig.autoMode || !autoPlay))
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN)
			{
				// A pause press is handled before slot checks and ends handling of this event.
				if (activePauseButton.contains(x, y))
				{
					resetBattle();
					return result;
				}
				for (int i = 0; i < slots.length; ++i)
				{
					if (slots[i].contains(x, y)) //activation
					{
						if (slots[i].getMissileType() != 0)
						{
							// A slot can start aiming only when its cooldown is full and the slot
							// is not highlighted.
							if (cooldownCurrent[i] >= cooldownMax[i] && !slots[i].isHighlighted())
							{
								// update() sets the highlight when displayed energy is below the
								// slot's cost, so a slot that cannot pay cannot start aiming.
								activeSlot = i;
								slots[i].press();
								// The aim radius comes from the stage config entry for the slot's
								// missile type.
								missiles.startFire(x, y, StageManager.getConfig(slots[i].getMissileType()).radius);
								return result;
							}
						}
					}
				}
			}
		
			// A second finger landing on the pause button also opens the pause state.
			if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN && activePauseButton.contains(x2, y2))
			{
				resetBattle();
			}
			else
			{
				// 20 is the no-selection value, so move and release events only act while a slot
				// is being aimed.
				if (activeSlot != 20)
				{
					if (event.getAction() == MotionEvent.ACTION_MOVE) //adjust aim
					{
						// The aim point is never left of 150 design units; touches further left
						// are clamped to that x.
						if (x >= ScalerHolder.instance.scaleWidth(150))
							missiles.aim(x, y);
						else
							missiles.aim(ScalerHolder.instance.scaleWidth(150), y);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) //release: fire if energy allows, otherwise cancel
					{
						// Releasing back on the slot cancels without cost. Elsewhere,
						// consumeEnergy deducts the cost only when the real energy covers it, and
						// then fireSlot launches; otherwise the aim is cancelled. In every case
						// the slot is released and the selection cleared.
						if (slots[activeSlot].contains(x, y))
						{
							missiles.stopFiring();
						}
						else if (gauge.consumeEnergy(this.energyCost[activeSlot][SkillLevels.getSkillLevel(activeSlot + 25)]))
						{
							fireSlot(activeSlot);
						}
						else
						{
							missiles.stopFiring();
						}
							
						this.slots[activeSlot].release();
						activeSlot = 20;
					}
				}
				else
				{
					result = true;
				}
			}
		}
		else
		{
			// A menu press is only remembered here; its action runs on the matching release.
			if (event.getAction() == MotionEvent.ACTION_DOWN) //pause
			{
				for (int i = 0; i < menuButtons.length; ++i)
				{
					if (menuButtons[i].contains(x, y))
					{
						activeButton = i;
						menuButtons[i].press();
						return result;
					}
				}
				// The toggles act at once on press rather than on release.
				if (musicToggle.contains(x, y))
				{
					if (GameConfig.musicOn)
					{
						GameConfig.musicOn = false;
					}
					else
					{
						GameConfig.musicOn = true;
					}
					// Persisted in slot 3 inverted, as PauseScene does: 0 when music is on and 1 when it is off.
					SaveManager.setStatInSlot("musicFlag", !GameConfig.musicOn ? 1 : 0, 3);					
					
					if (!GameConfig.musicOn)
					{
						musicToggle.press();
						GameScene.sounds.stopAll();
					}
					else
					{
						GameScene.sounds.play(GameConfig.bgm);
						musicToggle.release();
					}
				}
				if (soundToggle.contains(x, y))
				{
					if (!GameConfig.soundOn)
					{
						GameConfig.soundOn = true;
					}
					else
					{
						GameConfig.soundOn = false;
						
					}
					// Same inverted encoding in slot 3 as the music flag.
					SaveManager.setStatInSlot("soundFlag", !GameConfig.soundOn ? 1 : 0, 3);

					if (!GameConfig.soundOn)
					{
						soundToggle.press();
					}
					else
					{
						soundToggle.release();
						// The click sound plays only after sound has just been turned on.
						GameScene.sounds.play(ImageAssets.click);
					}
				}
			}
			// The button is released in any case, but acts only if the finger is still over it.
			// Resetting activeButton afterwards stops a later release from acting again.
			if (event.getAction() == MotionEvent.ACTION_UP && activeButton != 20) //activate or deactivate pause
			{
				this.menuButtons[activeButton].release();
				if (menuButtons[activeButton].contains(x, y))
				{
					// Message 2 is posted before any of the three actions runs.
					handler.sendMessage(handler.obtainMessage(2, 0, 0));
					
					switch (activeButton)
					{
						case 0:
							GameScene.resume(); 
							// Clearing autoPlay closes the menu in auto mode, since resume alone
							// does not.
							autoPlay = false;
							GameScene.sounds.play(GameConfig.bgm);
							break;
						case 1:
							GameScene.restartGame();
							break;
						case 2:
							ExitAdManager.openMoreGames(GameScene.gameActivity);
					}
				}
				activeButton = 20;
			}
		}
		return result;
	}

	public void reset()
	{
		slotA.setMissileType(0);
		slotB.setMissileType(0);
		autoPlay = false;
		this.activePauseButton = pauseButton;
		
		for (int i = 0; i < 2; ++i)
		{
			for (int j = 0; j < 3; ++j)
			{
				// Row j of slot i uses skill i*3+15+j and config i*3+1+j; for slot 1 and j 2 that
				// is skill 20 and config 6. Each value is curve[0] + curve[1] × level.
				int level = SkillLevels.getSkillLevel(i * 3 + 15 + j);
				this.missileDamage[i][j] = StageManager.getConfig(i * 3 + 1 + j).damageCurve[0] + StageManager.getConfig(i * 3 + 1 + j).damageCurve[1] * level;
				// Integer division by 1000, so a duration of 2500 becomes 2.
				this.statusDuration[i][j] = (StageManager.getConfig(i * 3 + 1 + j).durationCurve[0] + StageManager.getConfig(i * 3 + 1 + j).durationCurve[1] * level) / 1000;
				this.energyCost[i][j] = StageManager.getConfig(i * 3 + 1 + j).energyCurve[0] + level * StageManager.getConfig(i * 3 + 1 + j).energyCurve[1];
			}
			// Skill i+25 chooses which of the slot's three missiles is equipped; -1 leaves the
			// slot at type 0, and so inactive.
			int skillLevel = SkillLevels.getSkillLevel(i + 25);
			if (skillLevel != -1) //item is assigned
			{
				// Slot 0 maps levels 0 to 2 to types 1 to 3, and slot 1 to types 4 to 6, matching
				// the config ids of the tables above; level 0 on slot 1 gives type 4.
				slots[i].setMissileType(skillLevel + 1 + i * 3); //type conversion to item id
				cooldownMax[i] = 10000;
				// Starting at 0, each slot must refill its full 10000 ms cooldown before first
				// use.
				cooldownCurrent[i] = 0;
			}
		}
		activeSlot = 20;
		activeButton = 20;
		dirty = false;
		maxHealth = gauge.getMaxHealth();
		maxEnergy = gauge.getMaxEnergy();
	}

	public void update()
	{
		if (!GameConfig.autoMode)
		{
			// The marker reaches 0 when elapsed time equals 1000 × lastEntryTime; with
			// lastEntryTime 90 and 45000 ms elapsed, the quotient is 500 and tickOffset is 500. In
			// auto mode tickOffset keeps its last value.
			tickOffset = (int) (GameScene.getElapsed() * 1.0f / WaveScheduler.lastEntryTime);
			tickOffset = 1000 - tickOffset;
			if (tickOffset < 0)
			{
				tickOffset = 0;
			}
		}

		for (int i = 0; i < 2; ++i)
		{
			if (slots[i].getMissileType() != 0)
			{
				int cost = this.energyCost[i][SkillLevels.getSkillLevel(i + 25)];
				// The displayed energy lags the real value, so the highlight can differ briefly
				// from what consumeEnergy would allow.
				if (gauge.getDisplayEnergy() < cost)
				{
					slots[i].setHighlighted(true);
				}
				else
				{
					slots[i].setHighlighted(false);
				}
			}
		}
		for (int i = 0; i < slots.length; ++i)
		{
			if (slots[i].getMissileType() != 0 && cooldownCurrent[i] < cooldownMax[i])
			{
				// The final step may overshoot the maximum; onTouch tests with >=. The button gets
				// a permille, so 5000 of 10000 ms passes 500.
				cooldownCurrent[i] += GameScene.getDelta();
				slots[i].setCooldown(1000 * cooldownCurrent[i] / cooldownMax[i]);
			}
		}
	}
}
