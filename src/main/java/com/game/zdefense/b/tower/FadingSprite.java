/*
 * Draws one icon that fades in, picked from static gun and defense sprite arrays that all
 * instances share; loadTextures must run before any instance is built or shown. showGun and
 * showDefense swap the icon and set the timer to 500, and each draw computes alpha from the timer
 * and then counts it down by the frame delta. Bounds are cached from position, sprite size and
 * scale for hitTest.
 */
package com.game.zdefense.b.tower;

import android.graphics.RectF;

import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.enemy.Actor;

import javax.microedition.khronos.opengles.GL10;

public class FadingSprite {

	/**
	 * The three static fields stay null until loadTextures runs.
	 */
	private static ImageSprite disabledIcon;
	private static ImageSprite[] gunIcons;
	private static ImageSprite[] defenseIcons;
	private ImageSprite sprite;
	private GameImageTable imageTable;
	private int timer;
	private float x, y, scale;
	private boolean visible;
	private boolean playing;
	private RectF bounds;

	/**
	 * loadTextures must run first. isGun picks gunIcons (indices 0-4), otherwise defenseIcons
	 * (0-1); other indices throw.
	 */
	public FadingSprite(GameImageTable imageTable, int index, float x, float y,
			boolean isGun) {
		this.imageTable = imageTable;
		if (isGun) {
			sprite = gunIcons[index];
		} else {
			sprite = defenseIcons[index];
		}
		this.x = Actor.scaleWidth(x);
		this.y = Actor.scaleUniform(y);
		scale = 1f;
		timer = 0;
		visible = false;
		playing = false;
		bounds = new RectF();
		// Must follow the sprite and scale assignments, since bounds read both.
		updateBounds();
	}

	private void updateBounds() {
		bounds.left = x;
		bounds.right = x + sprite.getWidth() * scale;
		bounds.top = y;
		bounds.bottom = y + sprite.getHeight() * scale;

	}

	public static void loadTextures(GameImageTable imageTable) {
		gunIcons = new ImageSprite[] {
				new ImageSprite(imageTable, GameImageTable.equip_gun1, ScaleMode.FitScreen),
				new ImageSprite(imageTable, GameImageTable.equip_gun2, ScaleMode.FitScreen),
				new ImageSprite(imageTable, GameImageTable.equip_gun3, ScaleMode.FitScreen),
				new ImageSprite(imageTable, GameImageTable.equip_gun4, ScaleMode.FitScreen),
				new ImageSprite(imageTable, GameImageTable.equip_gun5, ScaleMode.FitScreen) };
		defenseIcons = new ImageSprite[] {
				new ImageSprite(imageTable, GameImageTable.equip_defense1, ScaleMode.FitScreen),
				new ImageSprite(imageTable, GameImageTable.equip_defense2, ScaleMode.FitScreen) };
		disabledIcon = new ImageSprite(imageTable, GameImageTable.gun_disable, ScaleMode.FitScreen);
	}

	public void showGun(int index) {
		// Gives alpha 0 on the next draw. For example, timer 250 draws at (500-250)/500 = 0.5.
		timer = 500;
		sprite = gunIcons[index];
		playing = false;
	}

	public void showDefense(int index) {
		timer = 500;
		sprite = defenseIcons[index];
		playing = false;
	}

	public void draw(GL10 g) {
		// fades in over 500 time units after an effect starts
		g.glColor4f(1, 1, 1, (500 - timer) / 500.0f);
		// Push and pop keep this translation and scale from affecting later draws.
		g.glPushMatrix();
		g.glTranslatef(bounds.left, bounds.top, 0);
		g.glScalef(scale, scale, 1);
		if (playing) {
			disabledIcon.draw(g);
		} else {
			sprite.draw(g);
		}
		g.glPopMatrix();
		// Restores full opacity so later draws are not faded.
		g.glColor4f(1, 1, 1, 1);
		if (timer > 0) {
			// Can step below zero, such as 10 - 16 = -6, which gives alpha above 1.
			timer -= GameScene.getDelta();
		}
	}

	public boolean hitTest(float x, float y) {
		return bounds.contains(x, y);
	}
}
