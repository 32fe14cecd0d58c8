package com.game.zdefense.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.game.render.GameView;
import com.game.stub.FakeGL;
import com.game.zdefense.GameActivity;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.R;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.enemy.Enemy;
import com.game.zdefense.scene.BattleScene;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Battles run through GameScene as the program joins it, on a simulated clock (50 ms a frame). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "com.game.render")
public class BattleRunTest {
	private GameView view;
	private final GL10 gl = FakeGL.create();
	private BattleScene battle;
	private SpriteManager enemies;
	private EnergyGauge gauge;

	@Before
	public void launch() throws Exception {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		view = activity.findViewById(R.id.game_view);
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 800, 480);
		frames(2);
		GameConfig.coins = GameConfig.killCount = 0;
		GameConfig.bossActive = false;
		battle = GameScene.gameField;
		enemies = get(battle, "spawner");
		gauge = get(battle, "enemyManager");
	}

	@Test
	public void bossStageWithTouchesAndSkillsEndsInAWin() throws Exception {
		GameConfig.stage = 10;
		SkillLevels.setSkillLevel(4, 2); // both defences
		SkillLevels.setSkillLevel(25, 0); // missile skill in slot A
		SkillLevels.setSkillLevel(0, 200); // a strong wall
		startBattle();
		BattleHud hud = get(battle, "inputHandler");
		RectF slot = get(get(hud, "slotA"), "bounds");
		int most = 0, lowestWall = 100, energyBefore = 0, energyAfter = 0;
		boolean bossMusic = false, boss = false, touching = false, skillUsed = false;
		for (int t = 0; t < 3000 && GameScene.nextStage == 2; t++) {
			frames(1);
			most = Math.max(most, enemies.getSprites().size());
			lowestWall = Math.min(lowestWall, GameConfig.healthPercent);
			bossMusic |= GameConfig.bgm == ImageAssets.imageSlot1;
			Enemy target = null;
			for (Enemy e : enemies.getSprites()) {
				boss |= e.getType() == 4;
				if ((e.getState() == 1 || e.getState() == 2) && (target == null || e.getCenterX() < target.getCenterX())) target = e;
			}
			if (target == null) continue;
			if (!skillUsed && GameScene.getElapsed() > 12000) { // slot charged (10 s): drag it onto the zombie
				energyBefore = get(gauge, "energy");
				touch(MotionEvent.ACTION_DOWN, slot.centerX(), slot.centerY());
				touch(MotionEvent.ACTION_MOVE, target.getCenterX(), target.getCenterY());
				touch(MotionEvent.ACTION_UP, target.getCenterX(), target.getCenterY());
				energyAfter = get(gauge, "energy");
				skillUsed = true;
				touching = false;
				continue;
			}
			touch(touching ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_DOWN, target.getCenterX(), target.getCenterY());
			touching = true;
		}
		assertTrue("waves spawn", most > 3);
		assertTrue("zombies hit the wall", lowestWall < 100);
		assertTrue("the skill costs energy", energyAfter < energyBefore);
		assertTrue("boss music and boss on stage 10", bossMusic && boss);
		assertTrue("kills pay coins", GameConfig.killCount > 20 && GameConfig.coins >= 3 * GameConfig.killCount);
		assertEquals(3, GameScene.nextStage);
		assertTrue(GameConfig.battleActive);
	}

	@Test
	public void zombiesBreakTheWallWhenNobodyShoots() throws Exception {
		GameConfig.stage = 5;
		SkillLevels.setSkillLevel(4, 1); // one defence, and nobody aims the gun
		startBattle();
		int most = 0;
		for (int t = 0; t < 3000 && !battle.finished; t++) {
			frames(1);
			most = Math.max(most, enemies.getSprites().size());
		}
		assertTrue("waves spawn", most > 3);
		assertTrue("the defence fires", GameConfig.killCount > 0);
		assertTrue("the wall breaks", battle.finished && GameConfig.healthPercent == 0);
		frames(90);
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		assertEquals(1, GameScene.nextStage);
	}

	private void startBattle() {
		GameScene.switchScene(2, 0);
		for (int t = 0; t < 100 && GameScene.currentStage != 2; t++) frames(1);
		assertEquals(2, GameScene.currentStage);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			view.onDrawFrame(gl);
		}
	}

	/** A touch at game coordinates (y up), as the view hands it to the scene (y down). */
	private void touch(int action, float x, float y) throws Exception {
		GameScene scene = get(view, "scene");
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, 480 - y, 0);
		scene.handleTouch(e);
		e.recycle();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
