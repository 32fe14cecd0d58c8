/*
 * Shows the end-of-stage result. start() settles coins, experience and level once and saves them,
 * then prepares counters that update() animates each frame. drawContent paints the panel with the
 * stage number and the rising coin count. start must run before the screen is shown, because
 * update and drawContent read the values it sets. onTouch routes two buttons, one calling
 * ExitAdManager.openMoreGames and one switching scene, and a tap after timer passes 1000 starts
 * the experience count early.
 */
package com.game.zdefense.scene;

import android.view.MotionEvent;

import com.game.render.ImageSprite;
import com.game.render.TileStrip;
import com.game.render.layout.ScaleMode;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.SaveManager;
import com.game.zdefense.balance.ScoreCalculator;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.balance.UnitStats;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.SpriteButton;
import com.peltatra.framework.ExitAdManager;

import javax.microedition.khronos.opengles.GL10;

public class StageResultScreen extends Actor {
	private ImageSprite backgroundImage;
	private ImageSprite overlay;
	private ImageSprite panelImage;
	private ImageSprite levelLabel;
	private TileStrip levelNumber;
	private TileStrip coinNumber;
	private SpriteButton moreButton;
	private SpriteButton nextButton;
	/**
	 * Amount of experience moved from expRemaining to expCurrent per update once counting has
	 * started.
	 */
	private int tickStep;
	private int coinsEarned;
	private int selectedButton = -1;
	private SpriteButton[] buttons;
	private boolean won;
	/**
	 * Time since start, summed from GameScene.getDelta and truncated to int on each update.
	 */
	private int timer;
	private boolean animating;
	private int bonusCoins;
	private int bonusExp;
	private int level;
	private int expCurrent;
	private int expNeeded;
	private ImageSprite panel;
	private int elapsed;
	private boolean needsSound;
	/**
	 * Set by a touch once timer passes 1000; it lets the experience count begin before timer
	 * reaches 4000.
	 */
	private boolean skipRequested;
	private int rewardType;
	private int expRemaining;
	private boolean messageSent;
	private int coinsShown;
	/**
	 * Reset to 0.3 on a level-up in update, then raised by delta/1000 on each update until it
	 * reaches 1.
	 */
	private float slideProgress;

	public StageResultScreen(GameImageTable imageTable) {
		moreButton = new SpriteButton(imageTable, GameImageTable.btn_more, GameImageTable.btn_more_click, ScaleMode.FitScreen, 225.0f, 129.0f);
		nextButton = new SpriteButton(imageTable, 57, 58, ScaleMode.FitScreen, 415.0f, 129.0f);
		buttons = new SpriteButton[] { moreButton, nextButton };
		backgroundImage = new ImageSprite(imageTable, 24, ScaleMode.FitScreen);
		overlay = new ImageSprite(imageTable, 190, ScaleMode.FitScreen);
		panelImage = new ImageSprite(imageTable, 54);
		levelLabel = new ImageSprite(imageTable, 59);
		levelNumber = new TileStrip(imageTable, 60, 10);
		coinNumber = new TileStrip(imageTable, 61, 10);
	}

	/**
	 * Must run once per result, before the first update: it changes GameConfig and saves, so
	 * calling it twice awards the gold twice.
	 */
	public void start() {
		messageSent = false;
		timer = 0;
		won = GameConfig.battleActive;
		bonusCoins = 0;
		bonusExp = 0;
		skipRequested = false;
		coinsShown = 0;
		panel = panelImage;
		// Example of a win on stage 7 with 30 coins: coinsEarned = 50 + 49 + 30 = 129 and
		// expRemaining = 20 + 7 + 15 = 42. On stage 10 these become 50 + 170 + 30 = 250 and 20 +
		// 20 + 15 = 55.
		if (won) {
			// Every tenth stage gives a larger reward
			if (GameConfig.stage % 10 == 0) {
				coinsEarned = 50 + GameConfig.stage * 17 + GameConfig.coins;
				rewardType = 3;
				expRemaining = 20 + GameConfig.stage * 2 + GameConfig.coins / 2;
			} else {
				coinsEarned = 50 + GameConfig.stage * 7 + GameConfig.coins;
				rewardType = 2;
				expRemaining = 20 + GameConfig.stage + GameConfig.coins / 2;
			}
			// The stage advances only on a win, and the new value is saved at once.
			GameConfig.stage++;
			SaveManager.setStat("stage", GameConfig.stage);
		} else {
			// A loss keeps only the collected coins: 30 coins gives 30 gold and 15 experience,
			// since coins / 2 truncates.
			coinsEarned = 0 + GameConfig.coins;
			rewardType = 0;
			expRemaining = GameConfig.coins / 2;
		}
		// Bonuses are percentages of the base experience, truncated and then increased by one: 42
		// at 10 percent gives 4 + 1 = 5.
		if (GameConfig.coinBonusPercent > 0)
			bonusCoins = (int) (expRemaining * GameConfig.coinBonusPercent / 100.0f) + 1;
		if (SkillLevels.getSkillLevel(12) > 0)
			bonusExp = (int) (expRemaining * UnitStats.getValue(12) / 100.0f) + 1;
		GameConfig.gold += coinsEarned;
		expCurrent = GameConfig.exp;
		expNeeded = ScoreCalculator.expToLevelUp(GameConfig.level);
		// On a win this is the stage just cleared, because stage was incremented above.
		level = GameConfig.stage - 1;
		GameConfig.exp = GameConfig.exp + expRemaining + bonusCoins + bonusExp;
		// Handles several level-ups at once. expToLevelUp must stay positive or this loop never ends.
		while (GameConfig.exp >= ScoreCalculator.expToLevelUp(GameConfig.level)) {
			// Example: exp 90 plus 50 gained, against a need of 100, leaves 140 - 100 = 40 and
			// raises the level by one; the loop then checks the next level's need.
			GameConfig.exp -= ScoreCalculator.expToLevelUp(GameConfig.level);
			GameConfig.level++;
		}
		SaveManager.saveGold();
		SaveManager.setStat("level", GameConfig.level);
		SaveManager.setStat("exp", GameConfig.exp);
		new StringBuilder(String.valueOf(elapsed / 60)).append(":");
		if (bonusCoins == 0) {
			new StringBuilder().append(expRemaining).append("");
		} else {
			new StringBuilder().append(expRemaining).append(" +" + bonusCoins);
		}
		needsSound = true;
		GameConfig.pendingMessage = null;
		// From here on, expRemaining is the total gain to animate, bonuses included.
		expRemaining = expRemaining + bonusCoins + bonusExp;
		// Aims for about 50 ticks: a total of 129 gives a step of 2, and any total under 50 steps
		// by 1.
		if (expRemaining / 50 > 0) tickStep = expRemaining / 50; else tickStep = 1;
		animating = true;
		slideProgress = 1.0f;
		GameScene.refreshFlags();
	}

	@Override
	public void drawContent(GL10 gl) {
		gl.glPushMatrix();
		backgroundImage.draw(gl);
		overlay.draw(gl);

		gl.glPushMatrix();
		// Centers the panel on the point (400, 240) in scaled units; the inner pushes then place
		// children relative to the panel's corner.
		gl.glTranslatef(
				scaleWidth(400.0f) - panel.getWidth() / 2.0f,
				scaleUniform(240.0f) - panel.getHeight() / 2.0f,
				0.0f);
		panel.draw(gl);

		gl.glPushMatrix();
		// Uses a wider left shift for larger stage values, so the label and the number after it
		// stay near the panel's middle.
		if (GameConfig.stage < 10) {
			gl.glTranslatef(
					panel.getWidth() / 2.0f - levelLabel.getWidth() / 2.0f - scaleWidth(15.0f),
					panel.getHeight() * 0.75f,
					0.0f);
		} else if (GameConfig.stage < 99) {
			gl.glTranslatef(
					panel.getWidth() / 2.0f - levelLabel.getWidth() / 2.0f - scaleWidth(30.0f),
					panel.getHeight() * 0.75f,
					0.0f);
		} else {
			gl.glTranslatef(
					panel.getWidth() / 2.0f - levelLabel.getWidth(),
					panel.getHeight() * 0.75f,
					0.0f);
		}
		levelLabel.draw(gl);
		gl.glTranslatef(levelLabel.getWidth() + 10.0f, 0.0f, 0.0f);
		// Both numbers are set every frame, so changes to level and coinsShown appear on the next
		// draw.
		levelNumber.setNumber(level);
		levelNumber.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(panel.getWidth() * 0.38f, panel.getHeight() * 0.44f, 0.0f);
		coinNumber.setNumber(coinsShown);
		coinNumber.draw(gl);
		gl.glPopMatrix();

		gl.glPopMatrix();

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].draw(gl);
		}

		gl.glPopMatrix();
	}

	@Override
	public boolean onTouch(MotionEvent motionEvent, float x, float y, float x2, float y2) {
		boolean handled = false;
		// Pressing a button plays the click sound and returns true at once, so the ACTION_UP
		// branch is skipped for that event.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (timer > 1000) skipRequested = true;
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i].contains(x, y)) {
					buttons[i].press();
					selectedButton = i;
					GameScene.sounds.play(ImageAssets.click);
					return true;
				}
			}
		}
		if (motionEvent.getAction() == MotionEvent.ACTION_UP && selectedButton != -1) {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				// Actions run only when the lift lands inside the pressed button; either way the
				// button is released and the selection is cleared.
				if (buttons[selectedButton].contains(x, y)) {
					switch (selectedButton) {
						case 0:
							ExitAdManager.openMoreGames(GameScene.gameActivity);
							break;
						case 1:
							GameScene.switchScene(1, 0);
							break;
						default:
							selectedButton = -1;
							break;
					}
				}
				buttons[selectedButton].release();
				selectedButton = -1;
			}
		}
		// True only after a button press on ACTION_DOWN; every other path returns false.
		return handled;
	}

	@Override
	public void update() {
		// Count the displayed coins up towards the earned amount, faster for larger amounts
		if (coinsShown < coinsEarned) {
			// Example: a coinsEarned of 250 steps by 3 per update, and the clamp below stops the
			// count at exactly 250.
			if (coinsEarned < 100) coinsShown++;
			else if (coinsEarned < 200) coinsShown += 2;
			else if (coinsEarned < 300) coinsShown += 3;
			else if (coinsEarned < 400) coinsShown += 4;
			else if (coinsEarned < 500) coinsShown += 5;
			else if (coinsEarned < 600) coinsShown += 6;
			else if (coinsEarned < 700) coinsShown += 7;
			else if (coinsEarned < 800) coinsShown += 8;
			else if (coinsEarned < 900) coinsShown += 9;
			else if (coinsEarned < 1000) coinsShown += 10;
			else coinsShown += 20;
			if (coinsShown > coinsEarned) coinsShown = coinsEarned;
		}
		timer = (int) (timer + GameScene.getDelta());
		// Sends handler message 500 once, the first time timer passes 500.
		if (timer > 500 && !messageSent) {
			messageSent = true;
			GameScene.getHandler().sendMessage(GameScene.getHandler().obtainMessage(500));
		}
		// Counting starts after timer passes 4000 or after a skip tap, and moves tickStep per
		// update; the last step takes whatever remains.
		if ((timer > 4000 || skipRequested) && animating) {
			if (expRemaining > tickStep) {
				expRemaining -= tickStep;
				expCurrent += tickStep;
			} else {
				expCurrent += expRemaining;
				expRemaining = 0;
			}
			// When the animated experience reaches the need for level, the overflow is kept and
			// slideProgress restarts at 0.3.
			if (expCurrent >= ScoreCalculator.expToLevelUp(level)) {
				expCurrent -= ScoreCalculator.expToLevelUp(level);
				expNeeded = ScoreCalculator.expToLevelUp(level);
				slideProgress = 0.3f;
			}
		}
		if (slideProgress < 1.0f) slideProgress += GameScene.getDelta() / 1000.0f;
		// The result sound plays once, and only after nextScene equals currentScene; stopAll first
		// silences any sounds still playing.
		if (needsSound && GameScene.nextScene == GameScene.currentScene) {
			GameScene.sounds.stopAll();
			if (won) {
				GameScene.sounds.play(ImageAssets.win);
			} else {
				GameScene.sounds.play(ImageAssets.gameOver);
			}
			needsSound = false;
		}
	}
}
