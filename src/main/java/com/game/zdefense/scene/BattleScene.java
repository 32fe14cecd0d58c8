/*
 * Runs one battle as a scene actor. The constructor builds the battle subsystems and hands each
 * the shared spawner, camera, effect pool and gauge, so they all act on the same objects. Each
 * update starts the music once, handles the boss-stage music switch, times the game-over and
 * stage-clear sequences, and advances the subsystems only while the game is unpaused and nextScene
 * is 2. drawContent draws the world inside a camera-shaken matrix, with the banners and hud on
 * top. reset must run before a fresh battle to clear timers, counters and subsystem state.
 */
package com.game.zdefense.scene;

import android.content.Context;
import android.view.MotionEvent;

import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.SaveManager;
import com.game.zdefense.battle.BattleHud;
import com.game.zdefense.battle.BulletManager;
import com.game.zdefense.battle.DualTurretPanel;
import com.game.zdefense.battle.EnergyGauge;
import com.game.zdefense.battle.SpriteManager;
import com.game.zdefense.battle.Turret;
import com.game.zdefense.battle.WaveScheduler;
import com.game.zdefense.battle.WaveSpawner;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.Camera;
import com.game.zdefense.enemy.EffectPool;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class BattleScene extends Actor {
	/**
	 * Last touch position the hud accepted; update aims the turret at it while touching.
	 */
	private float touchX;
	private float touchY;
	private GameImageTable imageTable;
	private android.os.Handler handler;
	/**
	 * Set by update once 500 ms have passed after a timer reset; it gates the inset battle in
	 * update and in drawContent.
	 */
	public boolean battleStarted;
	private Context context;
	/**
	 * running and paused together feed isPlaying and isWaiting, and isWaiting hides the tap
	 * prompt.
	 */
	private boolean running;
	
	private SpriteManager enemies;
	private boolean touching;
	/**
	 * The three generators handed out by getRandom for ids 0 to 2; resetRandoms replaces them.
	 */
	private Random randomA;
	private Random randomB;
	private Random randomC;
	private EnergyGauge gauge;
	private WaveScheduler waves;
	private BattleHud hud;
	private Camera camera;
	/**
	 * Limits the music start in update to once per reset.
	 */
	private boolean started;
	private BulletManager missiles;
	private Turret gun;
	/**
	 * Once set, only the camera and the gauge keep updating, and the game-over banner sequence
	 * runs.
	 */
	public boolean finished;
	/**
	 * While set, an empty enemy list starts the one-second countdown to scene 3.
	 */
	public boolean waitingForClear;
	private EffectPool effects;
	private WaveSpawner shots;
	private ImageSprite gameOverBanner;
	private ImageSprite touchTip;
	private ImageSprite warningBanner;
	private ImageSprite hurtOverlay;
	/**
	 * Follows elapsedTime / 5000 and is held at 0.2 once it reaches that value.
	 */
	private float barFill;
	/**
	 * Fades and lifts the game-over banner; it goes from 0 at one second after finishing to 1 at
	 * two seconds.
	 */
	private float labelScale;
	/**
	 * Pulse for the touch tip, going 0 to 1 and back each second, set only after 4000 ms.
	 */
	private float fadeAlpha;
	/**
	 * Milliseconds counted by both the finish sequence and the stage-clear countdown.
	 */
	private int elapsedTime;
	private DualTurretPanel defenses;
	private boolean paused;

	/**
	 * Creation order matters: shots, camera, effects and gauge must exist before the objects that
	 * receive them, and enemies before the missiles, waves and panel built on it.
	 */
	public BattleScene(GameScene game, Context context, GameImageTable imageTable,
			android.os.Handler handler) {
		this.randomA = new Random();
		this.randomB = new Random();
		this.randomC = new Random();
		this.touching = false;
		this.started = false;
		this.finished = false;
		this.waitingForClear = false;
		this.elapsedTime = 0;
		this.paused = false;
		this.battleStarted = false;
		this.running = false;
		this.barFill = 0.0f;
		this.labelScale = 0.0f;
		this.fadeAlpha = 0.0f;
		this.context = context;
		this.imageTable = imageTable;
		this.handler = handler;
		this.effects = new EffectPool();
		this.camera = new Camera();
		this.shots = new WaveSpawner(this, imageTable);
		this.gauge = new EnergyGauge(imageTable, this.camera, this);
		this.gun = new Turret(imageTable, this.shots, this);
		this.enemies = new SpriteManager(this, imageTable, this.shots,
				this.effects, this.gauge);
		this.missiles = new BulletManager(imageTable, this.enemies, this.camera,
				this);
		this.waves = new WaveScheduler(this.enemies, this);
		this.hud = new BattleHud(imageTable, this.missiles, this,
				this.gauge, this.handler);
		this.defenses = new DualTurretPanel(imageTable, this.enemies, this);
		this.hurtOverlay = new ImageSprite(imageTable, 63, ScaleMode.FitScreen);
		this.gameOverBanner = new ImageSprite(imageTable, 90, ScaleMode.KeepRatio);
		this.touchTip = new ImageSprite(imageTable, GameImageTable.touchscreen, ScaleMode.KeepRatio);
		this.warningBanner = new ImageSprite(imageTable, GameImageTable.caution, ScaleMode.KeepRatio);

	}

	/**
	 * Ids 0 to 2 give this scene's own generators, which reset replaces; any other id gives the
	 * shared GameScene.random.
	 */
	public Random getRandom(int id) {
		Random random = null;
		switch (id) {
		case 0: {
			random = this.randomA;
			break;
		}
		case 1: {
			random = this.randomB;
			break;
		}
		case 2: {
			random = this.randomC;
			break;
		}
		default: {
			random = GameScene.random;
			break;
		}
		}
		return random;
	}

	@Override
	public void drawContent(GL10 gl) {
		// The push and pop keep the shake offset to the world layers, so the banners and hud below
		// draw unshaken.
		gl.glPushMatrix();
		this.camera.applyShakeOffset(gl);
		this.gauge.draw(gl);
		this.defenses.drawEffects(gl);
		// The inset battle shows only while started, running and not paused, the same test update
		// uses.
		if (this.battleStarted && this.running && !this.paused) {
			GameScene.drawInsetBattle(gl);
		}
		this.gauge.drawFlash(gl);
		// Later draws land on top, so enemies, shots, turret, defenses, missiles and effects stack
		// in that order.
		this.enemies.draw(gl);
		this.shots.draw(gl);
		this.gun.draw(gl);
		this.defenses.draw(gl);
		this.missiles.draw(gl);
		this.effects.draw(gl);
		gl.glPopMatrix();
		// On every tenth stage with no active boss, the warning shows for a two-second window;
		// stage 20 gives 57000 + 20000 / 15 = 58333 to 60333 ms.
		if (GameConfig.stage % 10 == 0 && !this.finished
				&& !GameConfig.bossActive
				&& GameScene.getElapsed() > 57000 + (GameConfig.stage * 1000) / 15
				&& GameScene.getElapsed() < 59000 + (GameConfig.stage * 1000) / 15) {
			gl.glPushMatrix();
			gl.glTranslatef(this.scaleWidth(400.0f)
					- this.warningBanner.getWidth() / 2.0f, this
					.scaleUniform(240.0f)
					- this.warningBanner.getHeight() / 2.0f, 0.0f);
			// blink falls from 1 to 0 and back each second; green and blue follow it while red
			// stays 1, so the tint pulses between white and red.
			final float blink = Math
					.abs(GameScene.getElapsed() % 1000L - 500.0f) / 500.0f;
			gl.glColor4f(1.0f, blink, blink, 1.0f);
			this.warningBanner.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}
		this.hud.draw(gl);
		if (this.finished) {
			 this.hurtOverlay.draw(gl);
			gl.glPushMatrix();

			// The banner rises from y 200 to 240 as labelScale goes from 0 to 1, and it fades in
			// by the same factor.
			gl.glTranslatef(this.scaleWidth(400.0f)
					- this.gameOverBanner.getWidth() / 2.0f, this
					.scaleUniform(200.0f + this.labelScale * 40.0f)
					- this.gameOverBanner.getHeight() / 2.0f, 0.0f);
			gl.glColor4f(this.labelScale, this.labelScale, this.labelScale,
					this.labelScale);
			this.gameOverBanner.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
			// The tap prompt appears after 4000 ms, the same delay onTouch enforces, and stays
			// hidden while isWaiting.
			if (this.elapsedTime > 4000 && !this.isWaiting()) {
				gl.glPushMatrix();
				gl.glTranslatef(this.scaleWidth(400.0f)
						- this.touchTip.getWidth() / 2.0f, this
						.scaleUniform(150.0f)
						- this.touchTip.getHeight() / 2.0f, 0.0f);
				gl.glColor4f(this.fadeAlpha, this.fadeAlpha, this.fadeAlpha,
						this.fadeAlpha);
				this.touchTip.draw(gl);
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				gl.glPopMatrix();
			}
		}
	}

	public void setRunning(final boolean running) {
		this.running = running;
	}

	public boolean isWaiting() {
		return this.running && this.paused;
	}

	/**
	 * Always returns true, so every touch counts as consumed.
	 */
	@Override
	public boolean onTouch(MotionEvent event, float touchX, float touchY,
			float x2, float y2) {

		if (this.finished) {
			if (this.elapsedTime > 4000
					&& event.getAction() == MotionEvent.ACTION_DOWN) {
				// A tap after the 4000 ms delay ends the battle: it stops sounds, clears
				// battleActive, saves gold, stores level and exp, and switches to scene 1.
				this.elapsedTime = 400000;
				GameScene.sounds.stopAll();
				GameConfig.battleActive = false;
				SaveManager.saveGold();
				SaveManager.setStat("level", GameConfig.level);
				SaveManager.setStat("exp", GameConfig.exp);
				GameScene.switchScene(1, 0);
			}

		} else if (this.hud.onTouch(event, touchX, touchY, x2,
				y2)) {
			// Touch position is tracked only for touches the hud accepts. update aims with it
			// while touching.
			switch (event.getActionMasked()) {
			// A second finger going down also restarts tracking at its position.
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				this.touching = true;
				this.touchX = touchX;
				this.touchY = touchY;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				this.touchX = touchX;
				this.touchY = touchY;
				break;
			}
			// Any pointer going up ends touching, even while another finger stays down.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: {
				this.touching = false;
				break;
			}
			}
		}
		return true;
	}

	public void setPaused(final boolean paused) {
		this.paused = paused;
	}

	public boolean isPlaying() {
		return this.running && !this.paused;
	}

	@Override
	public void update() {
		// Runs once per reset: the first update after 500 ms starts the current bgm and marks the
		// battle started.
		if (GameScene.getElapsed() > 500L && !this.started) {
			GameScene.sounds.play(GameConfig.bgm);
			this.started = true;
			this.battleStarted = true;
		}
		if (this.running && this.battleStarted && !this.paused) {
			GameScene.updateInsetBattle();
		}
		// elapsedMillis stops tracking time only when finished and HudScene.needsReset are both
		// set.
		if (!this.finished || !HudScene.needsReset) {
			GameConfig.elapsedMillis = (int) GameScene.getElapsed();
		}

		// On boss stages the music changes in two steps. Setting bgm to null at 57000 plus offset
		// is what lets the boss music load and play once at 60000 plus offset, unless already finished.
		if (!GameConfig.bossActive && GameConfig.stage % 10 == 0) {
			if (GameScene.getElapsed() > 57000 + (GameConfig.stage * 1000) / 15
					&& GameConfig.bgm == ImageAssets.battleMusic) {
				GameScene.sounds.stopAll();
				GameConfig.bgm = null;
			}

			if (GameScene.getElapsed() > 60000 + (GameConfig.stage * 1000) / 15
					&& GameConfig.bgm == null && !this.finished) {
				GameScene.sounds.stopAll();
				GameConfig.bgm = ImageAssets.bossMusic;
				GameScene.sounds.stop(ImageAssets.bossMusic);
				GameScene.sounds.play(ImageAssets.bossMusic);
			}
		}
		if (this.finished) {
			// Each cap takes effect on the frame after its value reaches the limit. At elapsedTime
			// 1500, labelScale is 0.5.
			this.elapsedTime += GameScene.getDelta();
			if (this.barFill >= 0.2f) {
				this.barFill = 0.2f;
			} else {
				this.barFill = this.elapsedTime / 5000.0f;
			}
			if (this.labelScale >= 1.0f) {
				this.labelScale = 1.0f;
			} else {
				this.labelScale = (this.elapsedTime - 1000) / 1000.0f;
			}
			if (this.elapsedTime > 4000) {
				// Triangle wave over each second: elapsedTime 4250 gives (500 - 250) / 500 = 0.5,
				// and 4500 gives 1.
				this.fadeAlpha = (500 - Math.abs(this.elapsedTime % 1000 - 500)) / 500.0f;
			}
		}
		// Shares elapsedTime with the finish timer. After 1000 ms with no enemies it stops sounds,
		// sets battleActive and moves to scene 3, then clears the flag so this fires once.
		if (this.waitingForClear && this.enemies.getSprites().isEmpty()) {
			this.elapsedTime += GameScene.getDelta();
			if (this.elapsedTime > 1000) {
				GameScene.sounds.stopAll();
				GameConfig.battleActive = true;
				if (GameConfig.stage % 2 == 0) {
					GameScene.gameActivity.logEvent("game_start");
				}
				GameScene.switchScene(3, 0);
				this.waitingForClear = false;
			}
		}
		// The simulation advances only when not paused and nextScene is 2. After finishing, only
		// the camera and the gauge keep updating.
		if (!GameScene.isPaused() && GameScene.nextScene == 2) {
			this.camera.update();
			if (!this.finished) {
				this.enemies.update();
				this.waves.update();
				this.shots.update();
				this.gun.update();
				this.missiles.update();
				this.effects.update();
				this.hud.update();
				this.defenses.update();
			}
			this.gauge.update();
			// Aiming repeats every frame while the finger is held, so a still finger keeps the
			// turret on that point.
			if (this.touching) {
				this.gun.aimAt(this.touchX, this.touchY);
			}
		}

	}

	/**
	 * New generators are created without a fixed seed, so the sequences differ between battles.
	 */
	public void resetRandoms() {
		this.randomA = new Random();
		this.randomB = new Random();
		this.randomC = new Random();
	}

	public void reset() {

		this.resetRandoms();
		GameConfig.elapsedMillis = 0;
		// The timer is reset early so that the elapsed time read by update and by the boss-music
		// thresholds starts again from zero.
		GameScene.resetTimer();
		this.effects.allocate();
		this.camera.reset();
		this.shots.start();
		this.gun.reset();
		this.hud.reset();
		this.gauge.resetValues();
		this.missiles.reset();
		this.enemies.reset();
		this.waves.initLevel();
		this.defenses.reset();
		this.touching = false;
		this.finished = false;
		this.waitingForClear = false;
		this.barFill = 0.0f;
		this.labelScale = 0.0f;
		this.elapsedTime = 0;
		this.fadeAlpha = 0.0f;
		// Per-battle totals and build counters go back to zero.
		GameConfig.coins = 0;
		GameConfig.battleBonus = 0;
		GameConfig.battleWaves = 0;
		this.battleStarted = false;
		for (int i = 0; i < GameConfig.buildCounts.length; i++) {
			GameConfig.buildCounts[i] = 0;
		}
		// Switches to battle music only when another track is current. The track is stopped here
		// and started by update after 500 ms, because started is cleared last.
		if (GameConfig.bgm != ImageAssets.battleMusic) {
			GameScene.sounds.stopAll();
			GameConfig.bgm =ImageAssets.battleMusic;
			GameScene.sounds.stop(GameConfig.bgm);
		}
		this.started = false;
	}
}
