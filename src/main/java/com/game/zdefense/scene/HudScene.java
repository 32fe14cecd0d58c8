/*
 * Shows the menu between battles: gold and stage counters, the equip and skill panels and a
 * continue button. loadSettings must run before the scene is shown, since it reloads gold, stones
 * and skill levels from SaveManager and sets the button that drawContent and onTouch use. Touches
 * go to the equip panel first, then to the skill panel, and a release on the pressed continue
 * button switches to scene 2. update eases the shown gold and stone toward the stored values and
 * slides the zombie panel in or out.
 */
package com.game.zdefense.scene;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;
import com.game.render.TileStrip;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameActivity;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.SaveManager;
import com.game.zdefense.balance.FrameIds;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.b.tower.EquipPanel;
import com.game.zdefense.b.tower.SkillPanel;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.SpriteButton;

import javax.microedition.khronos.opengles.GL10;

/**
 * Equip and upgrade menu scene. Most fields are static, so each construction overwrites state
 * shared by every instance.
 */
public class HudScene extends Actor {
	
	private static SpriteButton continueButton;
	/**
	 * Null until loadSettings sets it to continueButton.
	 */
	private static SpriteButton currentButton;
	
	
	private static ImageSprite background;
	private EquipPanel equipPanel;
	/**
	 * update turns it into animState 3 and clears it; BattleScene reads it to stop tracking
	 * elapsed time.
	 */
	public static boolean needsReset;
	private SkillPanel skillPanel;
	private static ImageSprite stageLabel;
	private static TileStrip stageNumber;
	private static TileStrip goldNumber;
	/**
	 * Counter shown on screen, eased toward GameConfig.gold by update.
	 */
	private int shownGold;
	private static RectF panelArea;
	private int shownStone;
	private AlignedAnimation zombieImage;
	/**
	 * Runs from 0 (hidden) to 1 (fully shown) and changes by 1 per 200 ms.
	 */
	private float slideProgress;
	private boolean showingPanel;
	private GameActivity activity;
	/**
	 * While set, each down touch is swallowed, and one inside panelArea clears it.
	 */
	private boolean active;
	private static int animState;

	static {
		HudScene.animState = 0;
		HudScene.needsReset = false;
	}

	public HudScene(GameActivity activity, final GameImageTable imageTable) {
		this.showingPanel = false;
		this.active = false;
		HudScene.background = new ImageSprite(imageTable, 3);
		this.activity = activity;
		HudScene.stageLabel = new ImageSprite(imageTable, GameImageTable.level_title, ScaleMode.KeepRatio);
		HudScene.stageNumber = new TileStrip(imageTable, GameImageTable.level_number, 10);
		HudScene.goldNumber = new TileStrip(imageTable, GameImageTable.money_number, 10);
		this.active = false;
		HudScene.continueButton = new SpriteButton(imageTable, GameImageTable.button_continue, GameImageTable.button_continue_click, ScaleMode.FitScreen, 610, 409);
		// A 50 by 50 box in scaleHeight units, offset from the screen centre horizontally and from
		// scaleUniform(480) vertically.
		HudScene.panelArea = new RectF(this.scaleWidth(400.0f) + this.scaleHeight(242.0f),
				this.scaleUniform(480.0f) - this.scaleHeight(143.0f),
				this.scaleWidth(400.0f) + this.scaleHeight(292.0f),
				this.scaleUniform(480.0f) - this.scaleHeight(93.0f));
		this.equipPanel = new EquipPanel(imageTable, this);
		this.skillPanel = new SkillPanel(activity, imageTable, this.equipPanel);
		this.zombieImage = new AlignedAnimation(imageTable, FrameIds.zombie1Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
	}

	public void loadSettings() {

		HudScene.needsReset = false;
		// Reloading here makes the counters and panels show the saved values each time the scene
		// opens.
		GameConfig.gold = SaveManager.getSavedStat("gold");
		GameConfig.magicStone = SaveManager.getSavedStat("magicStone");
		 SkillLevels.loadSkillLevels();
		this.showingPanel = false;
		HudScene.currentButton = continueButton;
		HudScene.currentButton.release();
		HudScene.animState = 0;
		// Snapping the shown values stops them from easing away from stale numbers.
		this.shownGold = GameConfig.gold;
		this.shownStone = GameConfig.magicStone;
		this.skillPanel.refresh();
		this.equipPanel.refresh();
		this.slideProgress = 0.0f;
		// Menu music restarts only when another track is current, so reopening the menu keeps it
		// running.
		if (GameConfig.bgm != ImageAssets.menuMusic) {
			GameScene.sounds.stopAll();
			GameConfig.bgm = ImageAssets.menuMusic;
			GameScene.sounds.play(GameConfig.bgm);
		}
	}

	@Override
	public void drawContent(GL10 gl) {
		background.draw(gl);
		this.skillPanel.draw(gl);
		HudScene.currentButton.draw(gl);
		this.equipPanel.draw(gl);
		gl.glPushMatrix();
		gl.glTranslatef(this.scaleWidth(77.0f), this.scaleUniform(430.0f), 0.0f);
		HudScene.goldNumber.setNumber(this.shownGold);
		HudScene.goldNumber.draw(gl);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(this.scaleWidth(330.0f), this.scaleUniform(430.0f), 0.0f);
		HudScene.stageLabel.draw(gl);
		// The number starts 15 units past the label width and is nudged by scaleUniform(2).
		gl.glTranslatef(HudScene.stageLabel.getWidth() + 15.0f, this.scaleUniform(2.0f), 0.0f);
		HudScene.stageNumber.setNumber(GameConfig.stage);
		HudScene.stageNumber.draw(gl);
		gl.glPopMatrix();
		if (this.slideProgress > 0.0f) {
			// Tint and scale both follow slideProgress: at 0.5 the tint is 0.25 and the scale 0.9,
			// and fully shown they reach 0.5 and 1.0.
			gl.glColor4f(this.slideProgress * 0.5f, this.slideProgress * 0.5f, this.slideProgress * 0.5f,
					this.slideProgress * 0.5f);
			gl.glPushMatrix();
			
			gl.glTranslatef(this.scaleWidth(400.0f), this.scaleUniform(240.0f), 0.0f);
			gl.glScalef(this.slideProgress * 0.2f + 0.8f, this.slideProgress * 0.2f + 0.8f, 1.0f);
			
			gl.glPushMatrix();
			gl.glTranslatef(this.scaleWidth(172.0f), this.scaleUniform(85.0f), 0.0f);
			this.zombieImage.draw(gl);
			gl.glPopMatrix();
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}

	}

	@Override
	public boolean onTouch(final MotionEvent event, final float touchX, final float touchY, final float x2,
			final float y2) {
		// Any down touch while not active posts message 2 to the GameScene handler before the
		// panels see it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.active) {
				if (HudScene.panelArea.contains(touchX, touchY)) {
					this.active = false;
				}
				return true;
			}
			GameScene.getHandler().sendMessage(GameScene.getHandler().obtainMessage(2));
		}

		// A down touch hides the zombie panel, and update then slides it out.
		if (this.showingPanel && event.getAction() == MotionEvent.ACTION_DOWN) {
			this.showingPanel = false;
		}
		// equipPanel gets the touch first. When it consumes the touch, skillPanel and the button
		// never see it.
		if (this.equipPanel.onTouch(event, touchX, touchY, x2, y2)) {
			return true;
		}
		if (this.skillPanel.onTouch(event, touchX, touchY, x2, y2)) {
			// The button responds only when skillPanel accepted the touch.
			if (event.getAction() == MotionEvent.ACTION_DOWN && HudScene.currentButton.contains(touchX, touchY)) {
				HudScene.currentButton.press();
			}
			// The scene switch needs a press from an earlier down and a release inside the button;
			// the button is released on every up.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (HudScene.currentButton.contains(touchX, touchY) && HudScene.currentButton.isPressed()) {
					GameScene.switchScene(2, 0);
				}
				HudScene.currentButton.release();
			}
		}
		// Returns false unless the active check swallowed the touch or equipPanel took it.
		return false;
	}

	@Override
	public void update() {
		if (HudScene.needsReset) {
			HudScene.animState = 3;
			HudScene.needsReset = false;
		}
		if (this.shownGold != GameConfig.gold) {
			// Moves an eighth of the gap and then one more unit toward the target, so small gaps,
			// where the division gives 0, still close. Going from 0 toward 100 gives 12, then 13.
			this.shownGold += (GameConfig.gold - this.shownGold) / 8;
			this.shownGold += ((GameConfig.gold - this.shownGold <= 0) ? -1 : 1);
		}
		if (this.shownStone != GameConfig.magicStone) {
			// Same easing for magic stones, in tenths.
			this.shownStone += (GameConfig.magicStone - this.shownStone) / 10;
			this.shownStone += ((GameConfig.magicStone - this.shownStone <= 0) ? -1 : 1);
		}
		if (this.showingPanel) {
			if (this.slideProgress < 1.0f) {
				this.slideProgress += GameScene.getDelta() / 200.0f;
				if (this.slideProgress > 1.0f) {
					this.slideProgress = 1.0f;
				}
			}
			// Returning here keeps the slide-out code below from running while the panel is shown.
			return;
		}
		if (this.slideProgress > 0.0f) {
			this.slideProgress -= GameScene.getDelta() / 200.0f;
			if (this.slideProgress < 0.0f) {
				this.slideProgress = 0.0f;
			}
		}
	}
}
