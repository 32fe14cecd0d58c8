/*
 * Draws the title menu with play and more-games buttons plus music and sound toggles, and handles
 * taps on it. A menu button is pressed on a down touch and acts only on an up inside the same
 * button, while the toggles act on the down itself and save their state. Play stops the battle
 * scene and opens scene 2 on stage 1, after loading the equip scene, or scene 1 otherwise.
 * loadSettings copies saved progress into GameConfig and onResume matches the toggles to the saved
 * flags; both start the menu music when another track is current.
 */
package com.game.zdefense.scene;

import android.view.MotionEvent;

import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.SaveManager;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.SpriteButton;
import com.game.zdefense.enemy.Camera;
import com.peltatra.framework.ExitAdManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Title screen. Every construction replaces the shared static camera.
 */
public class PauseScene extends Actor {
	
	
	public static Camera camera;
	 
	private android.os.Handler handler;
	private ImageSprite background;
	private SpriteButton musicToggle;
	private SpriteButton soundToggle;
	private SpriteButton playButton;
	private SpriteButton moreButton;
	/**
	 * Index into menuButtons set by the last down on a button, or -1 when none is held.
	 */
	private int pressedButton = -1;
	private GameImageTable imageTable;
	private GameScene game;
	private ImageSprite flashLabel;
	/**
	 * Counts draw calls from 0 to 61 and then wraps; the flash label shows on counts 31 to 61,
	 * about half of each 62-frame cycle.
	 */
	private int frameCounter;
	private BattleScene battleScene;
	/**
	 * Only these buttons use the press-on-down, act-on-up flow; the toggles are handled
	 * separately.
	 */
	private SpriteButton[] menuButtons;

	public PauseScene(GameScene game, GameImageTable imageTable, android.os.Handler handler, BattleScene battleScene) {
		this.handler = handler;
		this.game = game;
		this.imageTable = imageTable;
		this.battleScene = battleScene;
		background = new ImageSprite(imageTable, GameImageTable.cover_bg, ScaleMode.FitScreen);
		playButton = new SpriteButton(imageTable, 312, 311, ScaleMode.FitScreen, 329, 179);
		 moreButton = new SpriteButton(imageTable, 310, 309, ScaleMode.FitScreen, 329, 101);
		soundToggle = new SpriteButton(imageTable, 307, 306, ScaleMode.FitScreen, 669, 414);
		musicToggle = new SpriteButton(imageTable, 362, 361, ScaleMode.FitScreen, 727, 414);
		flashLabel = new ImageSprite(imageTable, GameImageTable.cover_flash, ScaleMode.FitScreen);
		PauseScene.camera = new Camera();
		menuButtons = new SpriteButton[] { playButton,moreButton};
	}

	/**
	 * Horizontal positions go through scaleWidth and vertical ones through scaleUniform, the same
	 * pairing HudScene and BattleScene use for x and y.
	 */
	private float toScreenX(float value) {
		return scaleWidth(value);
	}

	private float toScreenY(float value) {
		return scaleUniform(value);
	}

	/**
	 * Pulls saved progress and statistics into GameConfig before the menu is used.
	 */
	public void loadSettings() {
		GameConfig.exp = SaveManager.getSavedStat("exp");
		GameConfig.level = SaveManager.getSavedStat("level");
		GameConfig.winGame = SaveManager.getSavedStat("winGame");
		GameConfig.loseGame = SaveManager.getSavedStat("loseGame");
		GameConfig.stage = SaveManager.getSavedStat("stage");
		GameConfig.battleLevel = SaveManager.getSavedStat("battleLevel");
		GameConfig.battleTime = SaveManager.getSavedStat("battleTime");
		GameConfig.fireCast = SaveManager.getSavedStat("fireCast");
		GameConfig.iceCast = SaveManager.getSavedStat("iceCast");
		GameConfig.lightCast = SaveManager.getSavedStat("lightCast");
		GameConfig.killMonster = SaveManager.getSavedStat("killMonster");
		GameConfig.costCoin = SaveManager.getSavedStat("costCoin");
		GameConfig.costStone = SaveManager.getSavedStat("costStone");
		if (GameConfig.bgm != ImageAssets.menuMusic) {
			GameScene.sounds.stopAll();
			GameConfig.bgm = ImageAssets.menuMusic;
			GameScene.sounds.play(GameConfig.bgm);
		}
	}

	@Override
	public void drawContent(GL10 gl) {
		// The background, flash label and menu buttons draw between camera begin and end, and the
		// toggles draw after end.
		PauseScene.camera.begin(gl);
		background.draw(gl);
		if (frameCounter > 30) {
			gl.glPushMatrix();
			gl.glTranslatef(toScreenX(395) - flashLabel.getWidth() / 2.0f,
					toScreenY(205) - flashLabel.getHeight() / 2.0f, 0.0f);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			flashLabel.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}
		if (frameCounter > 60) {
			frameCounter = 0;
		} else {
			frameCounter++;
		}
		int i = 0;
		while (i < menuButtons.length) {
			menuButtons[i].draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			++i;
		}
		PauseScene.camera.end(gl);
		soundToggle.draw(gl);
		musicToggle.draw(gl);
	}

	@Override
	public boolean onTouch(MotionEvent event, float touchX, float touchY, float x2, float y2) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The toggles respond on the down touch and don't return, so the same touch can also
			// reach the menu buttons below.
			if (musicToggle.contains(touchX, touchY)) {
				GameConfig.musicOn = !GameConfig.musicOn;
				// The saved flag is 0 when on and 1 when off, stored in slot 3, and a pressed
				// toggle shows off.
				SaveManager.setStatInSlot("musicFlag", GameConfig.musicOn ? 0 : 1, 3);
				if (!GameConfig.musicOn) {
					GameScene.sounds.stopAll();
					musicToggle.press();
				} else {
					GameScene.sounds.play(ImageAssets.menuMusic);
					musicToggle.release();
				}
			}
			if (soundToggle.contains(touchX, touchY)) {
				GameConfig.soundOn = !GameConfig.soundOn;
				SaveManager.setStatInSlot("soundFlag", GameConfig.soundOn ? 0 : 1, 3);
				if (!GameConfig.soundOn) {
					soundToggle.press();
				} else {
					soundToggle.release();
					// The click plays only once sound is back on.
					GameScene.sounds.play(ImageAssets.click);
				}
			}
			// The first button that contains the touch is pressed, and the touch is consumed.
			for (int i = 0; i < menuButtons.length; ++i) {
				if (menuButtons[i].contains(touchX, touchY)) {
					menuButtons[i].press();
					pressedButton = i;
					GameScene.sounds.play(ImageAssets.click);
					return true;
				}
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP && pressedButton != -1) {
			if (menuButtons[pressedButton].contains(touchX, touchY)) {
				switch (pressedButton) {

				case 0: {
					// Play stops the battle and clears bossActive. Stage 1 loads the equip scene
					// and opens scene 2, other stages open scene 1, and the timer resets after the
					// switch.
					battleScene.setRunning(false);
					GameConfig.bossActive = false;
					if (GameConfig.stage == 1) {
						GameScene.equipScene.loadSettings();
						GameScene.switchScene(2, 0);
					} else {
						GameScene.switchScene(1, 0);
					}
					GameScene.resetTimer();
					break;
				}
				case 1: {
					ExitAdManager.openMoreGames(GameScene.gameActivity);
					break;
				}

				default: {
					pressedButton = -1;
					break;
				}
				}

			}

			// Release and clearing run even when the up lands outside, which cancels the press
			// without any action.
			menuButtons[pressedButton].release();
			pressedButton = -1;
			return true;
		}

		return false;
	}

	/**
	 * Sets the toggle visuals from the flags, with pressed meaning off, then starts the menu music
	 * if another track is current.
	 */
	public void onResume() {
		SaveManager.getDeviceId();
		GameScene.resume();

		if (!GameConfig.musicOn) {
			musicToggle.press();
		} else {
			musicToggle.release();
		}
		if (!GameConfig.soundOn) {
			soundToggle.press();
		} else {
			soundToggle.release();
		}

		if (GameConfig.bgm != ImageAssets.menuMusic) {
			GameScene.sounds.stopAll();
			GameConfig.bgm = ImageAssets.menuMusic;
			GameScene.sounds.play(GameConfig.bgm);
		}
	}

	@Override
	public void update() {
		// Only the shared camera advances each frame.
		PauseScene.camera.update();
	}
}
