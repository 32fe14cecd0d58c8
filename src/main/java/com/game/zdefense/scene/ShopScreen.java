/*
 * Builds and runs a coin shop screen of six purchase buttons, each showing a coin amount, a price
 * label and an optional highlight icon. The constructor reads the amount, price and highlight flag
 * for each slot from the ZombieApplication singleton, falls back to fixed defaults when a number
 * string fails to parse, and then sets up the sprites. Every frame, drawContent paints the
 * background, the buttons and each slot's texts. onTouch tracks a press from ACTION_DOWN to
 * ACTION_UP. When the finger lifts inside the pressed button, it calls GameActivity.purchase with
 * that slot's key from coinImageNames and its coin amount. The button array, background and
 * selection are static, so every instance shares them.
 */
package com.game.zdefense.scene;

import android.graphics.Color;
import android.view.MotionEvent;

import com.game.render.ImageSprite;
import com.game.render.GLTextLabel;
import com.game.render.TileStrip;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameActivity;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.ZombieApplication;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.SpriteButton;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shop screen for purchasing coins.
 * Six buttons are shown in two columns of three rows.
 */
public class ShopScreen extends Actor {
	
	/**
	 * Purchase keys, one per button and in the same order as coinButtons, so key i goes with
	 * button i.
	 */
	public static final String[] coinImageNames = new String[] {
		"coins001", "coins002", "coins003", "coins004", "coins005", "coins006"
	};
	/**
	 * Static, so constructing another ShopScreen replaces this for every instance; the same holds
	 * for coinButtons, selectedKeys and selectedIndex.
	 */
	private static ImageSprite background;
	private static SpriteButton[] coinButtons;
	/**
	 * Set to coinImageNames by resetSelection and indexed by selectedIndex on ACTION_UP.
	 */
	private static String[] selectedKeys;
	/**
	 * -1 means no button is pressed; otherwise it holds 0 to 5, the index of the last button hit
	 * on ACTION_DOWN.
	 */
	private static int selectedIndex;
	private GameActivity gameActivity;
	/**
	 * Slot fields are numbered 1 to 6 and match coinButtons indices 0 to 5, in the layout order
	 * noted beside each button below.
	 */
	private TileStrip amountSprite1;
	private TileStrip amountSprite2;
	private TileStrip amountSprite3;
	private TileStrip amountSprite4;
	private TileStrip amountSprite5;
	private TileStrip amountSprite6;
	private ImageSprite hotIcon;
	private ImageSprite coinsIcon;
	private GLTextLabel priceLabel1;
	private GLTextLabel priceLabel2;
	private GLTextLabel priceLabel3;
	private GLTextLabel priceLabel4;
	private GLTextLabel priceLabel5;
	private GLTextLabel priceLabel6;
	private int coinAmount1;
	private int coinAmount2;
	private int coinAmount3;
	private int coinAmount4;
	private int coinAmount5;
	private int coinAmount6;
	private float price1;
	private float price2;
	private float price3;
	private float price4;
	private float price5;
	private float price6;
	private boolean showIcon1;
	private boolean showIcon2;
	private boolean showIcon3;
	private boolean showIcon4;
	private boolean showIcon5;
	private boolean showIcon6;

	/**
	 * Order matters here: the digit strips must exist before setNumber is called, and
	 * resetSelection runs last so a new screen starts with nothing selected.
	 */
	public ShopScreen(GameActivity gameActivity, GameImageTable imageTable) {
		background = new ImageSprite(imageTable, 380, ScaleMode.FitScreen);
		this.gameActivity = gameActivity;

		//                            image ids, scaleMode, x, y
		coinButtons = new SpriteButton[] {
				new SpriteButton(imageTable, 384, 385,
						ScaleMode.FitScreen, 30.0f,  290.0f),   // top-left
				new SpriteButton(imageTable, 384, 385,
						ScaleMode.FitScreen, 410.0f, 290.0f),   // top-right
				new SpriteButton(imageTable, 384, 385,
						ScaleMode.FitScreen, 30.0f,  180.0f),   // middle-left
				new SpriteButton(imageTable, 384, 385,
						ScaleMode.FitScreen, 410.0f, 180.0f),   // middle-right
				new SpriteButton(imageTable, 384, 385,
						ScaleMode.FitScreen, 30.0f,   70.0f),   // bottom-left
				new SpriteButton(imageTable, 384, 385,
						ScaleMode.FitScreen, 410.0f,  70.0f),   // bottom-right
		};
		amountSprite1 = new TileStrip(imageTable, 381, 10);
		amountSprite2 = new TileStrip(imageTable, 381, 10);
		amountSprite3 = new TileStrip(imageTable, 381, 10);
		amountSprite4 = new TileStrip(imageTable, 381, 10);
		amountSprite5 = new TileStrip(imageTable, 381, 10);
		amountSprite6 = new TileStrip(imageTable, 381, 10);

		// Integer.parseInt throws NumberFormatException for null as well as for malformed text, so
		// both fall back to the default; "5000" gives 5000, while "5k" gives 2000.
		try {
			coinAmount1 = Integer.parseInt(ZombieApplication.getInstance().getCoins1());
		} catch (NumberFormatException e) {
			coinAmount1 = 2000;
		}
		try {
			coinAmount2 = Integer.parseInt(ZombieApplication.getInstance().getCoins2());
		} catch (NumberFormatException e) {
			coinAmount2 = 10500;
		}
		try {
			coinAmount3 = Integer.parseInt(ZombieApplication.getInstance().getCoins3());
		} catch (NumberFormatException e) {
			coinAmount3 = 22000;
		}
		try {
			coinAmount4 = Integer.parseInt(ZombieApplication.getInstance().getCoins4());
		} catch (NumberFormatException e) {
			coinAmount4 = 45000;
		}
		try {
			coinAmount5 = Integer.parseInt(ZombieApplication.getInstance().getCoins5());
		} catch (NumberFormatException e) {
			coinAmount5 = 70500;
		}
		try {
			coinAmount6 = Integer.parseInt(ZombieApplication.getInstance().getCoins6());
		} catch (NumberFormatException e) {
			coinAmount6 = 95000;
		}
		// Each price keeps the configured float, or the default in its catch block when parsing
		// throws NumberFormatException.
		try {
			price1 = Float.parseFloat(ZombieApplication.getInstance().getCoins1Price());
		} catch (NumberFormatException e) {
			price1 = 0.99f;
		}
		try {
			price2 = Float.parseFloat(ZombieApplication.getInstance().getCoins2Price());
		} catch (NumberFormatException e) {
			price2 = 4.99f;
		}
		try {
			price3 = Float.parseFloat(ZombieApplication.getInstance().getCoins3Price());
		} catch (NumberFormatException e) {
			price3 = 9.99f;
		}
		try {
			price4 = Float.parseFloat(ZombieApplication.getInstance().getCoins4Price());
		} catch (NumberFormatException e) {
			price4 = 19.99f;
		}
		try {
			price5 = Float.parseFloat(ZombieApplication.getInstance().getCoins5Price());
		} catch (NumberFormatException e) {
			price5 = 29.99f;
		}
		try {
			price6 = Float.parseFloat(ZombieApplication.getInstance().getCoins6Price());
		} catch (NumberFormatException e) {
			price6 = 39.99f;
		}
		// Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
		// text, such as "yes", gives false.
		try {
			showIcon1 = Boolean.parseBoolean(ZombieApplication.getInstance().getCoins1Hot());
		} catch (Exception e) {
			showIcon1 = true;
		}
		try {
			showIcon2 = Boolean.parseBoolean(ZombieApplication.getInstance().getCoins2Hot());
		} catch (Exception e) {
			showIcon2 = true;
		}
		try {
			showIcon3 = Boolean.parseBoolean(ZombieApplication.getInstance().getCoins3Hot());
		} catch (Exception e) {
			showIcon3 = true;
		}
		try {
			showIcon4 = Boolean.parseBoolean(ZombieApplication.getInstance().getCoins4Hot());
		} catch (Exception e) {
			showIcon4 = true;
		}
		try {
			showIcon5 = Boolean.parseBoolean(ZombieApplication.getInstance().getCoins5Hot());
		} catch (Exception e) {
			showIcon5 = true;
		}
		try {
			showIcon6 = Boolean.parseBoolean(ZombieApplication.getInstance().getCoins6Hot());
		} catch (Exception e) {
			showIcon6 = true;
		}
		// Amounts go into the digit strips only once, here; drawContent only draws them, so
		// changing an amount later needs another setNumber call.
		amountSprite1.setNumber(coinAmount1);
		amountSprite2.setNumber(coinAmount2);
		amountSprite3.setNumber(coinAmount3);
		amountSprite4.setNumber(coinAmount4);
		amountSprite5.setNumber(coinAmount5);
		amountSprite6.setNumber(coinAmount6);
		coinsIcon = new ImageSprite(imageTable, 382);
		priceLabel1 = new GLTextLabel(180, 25, ScaleMode.FitScreen)
				.setColor(Color.rgb(255, 255, 255))
				.setTextSize(21)
				.setAlignment(Anchor.Left);
		priceLabel2 = new GLTextLabel(180, 25, ScaleMode.FitScreen)
				.setColor(Color.rgb(255, 255, 255))
				.setTextSize(21)
				.setAlignment(Anchor.Left);
		priceLabel3 = new GLTextLabel(180, 25, ScaleMode.FitScreen)
				.setColor(Color.rgb(255, 255, 255))
				.setTextSize(21)
				.setAlignment(Anchor.Left);
		priceLabel4 = new GLTextLabel(180, 25, ScaleMode.FitScreen)
				.setColor(Color.rgb(255, 255, 255))
				.setTextSize(21)
				.setAlignment(Anchor.Left);
		priceLabel5 = new GLTextLabel(180, 25, ScaleMode.FitScreen)
				.setColor(Color.rgb(255, 255, 255))
				.setTextSize(21)
				.setAlignment(Anchor.Left);
		priceLabel6 = new GLTextLabel(180, 25, ScaleMode.FitScreen)
				.setColor(Color.rgb(255, 255, 255))
				.setTextSize(21)
				.setAlignment(Anchor.Left);
		hotIcon = new ImageSprite(imageTable, 383);
		resetSelection();
	}

	/**
	 * Points the purchase keys at coinImageNames and clears the pressed button, so an ACTION_UP
	 * buys nothing until a new ACTION_DOWN hits a button.
	 */
	public void resetSelection() {
		selectedKeys = coinImageNames;
		selectedIndex = -1;
	}

	@Override
	public void drawContent(GL10 gl) {
		// Background first, then buttons, so the slot texts and icons drawn afterwards appear on
		// top.
		background.draw(gl);
		for (int i = 0; i < coinButtons.length; i++) {
			coinButtons[i].draw(gl);
		}

		// Top-row, left
		gl.glPushMatrix();
		// Each slot pushes the matrix and moves to its origin, scaling x with scaleWidth and y
		// with scaleUniform. It pops after the price so the next slot starts from the untranslated
		// matrix.
		gl.glTranslatef(scaleWidth(142.0f), scaleUniform(335.0f), 0.0f);
		amountSprite1.draw(gl);
		// The coin icon sits to the right of the digits, at the strip width plus 10 scaled units,
		// so a longer amount pushes it further right.
		float offset1 = scaleWidth(10.0f) + amountSprite1.getWidth();
		gl.glTranslatef(offset1, 0.0f, 0.0f);
		coinsIcon.draw(gl);
		// Undoes the horizontal shift and moves down by the label height plus 2 scaled units,
		// which puts the price under the amount at the slot's left edge.
		gl.glTranslatef(-offset1, -priceLabel1.getScaledHeight() - scaleUniform(2.0f), 0.0f);
		// The label is cleared and refilled every frame. The text uses Float.toString, so 0.99f
		// shows as "$ 0.99" and 5.0f shows as "$ 5.0".
		priceLabel1.clearLines();
		priceLabel1.setText("$ " + price1);
		priceLabel1.draw(gl);
		gl.glPopMatrix();
		// The highlight icon has its own push and pop at a fixed position, independent of the slot
		// translation above.
		if (showIcon1) {
			gl.glPushMatrix();
			gl.glTranslatef(scaleWidth(343.0f), scaleUniform(345.0f), 0.0f);
			hotIcon.draw(gl);
			gl.glPopMatrix();
		}

		// Top-row, right
		gl.glPushMatrix();
		// The right column repeats the left column's steps, with x 525 for the slot and 723 for
		// the highlight icon.
		gl.glTranslatef(scaleWidth(525.0f), scaleUniform(335.0f), 0.0f);
		amountSprite2.draw(gl);
		float offset2 = scaleWidth(10.0f) + amountSprite2.getWidth();
		gl.glTranslatef(offset2, 0.0f, 0.0f);
		coinsIcon.draw(gl);
		gl.glTranslatef(-offset2, -priceLabel2.getScaledHeight() - scaleUniform(2.0f), 0.0f);
		priceLabel2.clearLines();
		priceLabel2.setText("$ " + price2);
		priceLabel2.draw(gl);
		gl.glPopMatrix();
		if (showIcon2) {
			gl.glPushMatrix();
			gl.glTranslatef(scaleWidth(723.0f), scaleUniform(345.0f), 0.0f);
			hotIcon.draw(gl);
			gl.glPopMatrix();
		}

		// Middle row, left
		gl.glPushMatrix();
		// Rows differ only in y: 335, 232 and 126 for the texts, and 345, 236 and 126 for the
		// highlight icon.
		gl.glTranslatef(scaleWidth(142.0f), scaleUniform(232.0f), 0.0f);
		amountSprite3.draw(gl);
		float offset3 = scaleWidth(10.0f) + amountSprite3.getWidth();
		gl.glTranslatef(offset3, 0.0f, 0.0f);
		coinsIcon.draw(gl);
		gl.glTranslatef(-offset3, -priceLabel3.getScaledHeight() - scaleUniform(2.0f), 0.0f);
		priceLabel3.clearLines();
		priceLabel3.setText("$ " + price3);
		priceLabel3.draw(gl);
		gl.glPopMatrix();
		if (showIcon3) {
			gl.glPushMatrix();
			gl.glTranslatef(scaleWidth(343.0f), scaleUniform(236.0f), 0.0f);
			hotIcon.draw(gl);
			gl.glPopMatrix();
		}

		// Middle row, right
		gl.glPushMatrix();
		gl.glTranslatef(scaleWidth(525.0f), scaleUniform(232.0f), 0.0f);
		amountSprite4.draw(gl);
		float offset4 = scaleWidth(10.0f) + amountSprite4.getWidth();
		gl.glTranslatef(offset4, 0.0f, 0.0f);
		coinsIcon.draw(gl);
		gl.glTranslatef(-offset4, -priceLabel4.getScaledHeight() - scaleUniform(2.0f), 0.0f);
		priceLabel4.clearLines();
		priceLabel4.setText("$ " + price4);
		priceLabel4.draw(gl);
		gl.glPopMatrix();
		if (showIcon4) {
			gl.glPushMatrix();
			gl.glTranslatef(scaleWidth(723.0f), scaleUniform(236.0f), 0.0f);
			hotIcon.draw(gl);
			gl.glPopMatrix();
		}

		// Bottom row, left
		gl.glPushMatrix();
		// Bottom row: the texts and the highlight icon share y 126.
		gl.glTranslatef(scaleWidth(142.0f), scaleUniform(126.0f), 0.0f);
		amountSprite5.draw(gl);
		float offset5 = scaleWidth(10.0f) + amountSprite5.getWidth();
		gl.glTranslatef(offset5, 0.0f, 0.0f);
		coinsIcon.draw(gl);
		gl.glTranslatef(-offset5, -priceLabel5.getScaledHeight() - scaleUniform(2.0f), 0.0f);
		priceLabel5.clearLines();
		priceLabel5.setText("$ " + price5);
		priceLabel5.draw(gl);
		gl.glPopMatrix();
		if (showIcon5) {
			gl.glPushMatrix();
			gl.glTranslatef(scaleWidth(343.0f), scaleUniform(126.0f), 0.0f);
			hotIcon.draw(gl);
			gl.glPopMatrix();
		}

		// Bottom row, right
		gl.glPushMatrix();
		gl.glTranslatef(scaleWidth(525.0f), scaleUniform(126.0f), 0.0f);
		amountSprite6.draw(gl);
		float offset6 = scaleWidth(10.0f) + amountSprite6.getWidth();
		gl.glTranslatef(offset6, 0.0f, 0.0f);
		coinsIcon.draw(gl);
		gl.glTranslatef(-offset6, -priceLabel6.getScaledHeight() - scaleUniform(2.0f), 0.0f);
		priceLabel6.clearLines();
		priceLabel6.setText("$ " + price6);
		priceLabel6.draw(gl);
		gl.glPopMatrix();
		if (showIcon6) {
			gl.glPushMatrix();
			gl.glTranslatef(scaleWidth(723.0f), scaleUniform(126.0f), 0.0f);
			hotIcon.draw(gl);
			gl.glPopMatrix();
		}
	}

	@Override
	public boolean onTouch(MotionEvent motionEvent, float x, float y, float x2, float y2) {
		// Always returns true below, so this screen consumes every touch whatever its action.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Check each button in insertion order; last match wins
				for (int i = 0; i < coinButtons.length; i++) {
					// Each matching button is pressed, so overlapping buttons would both show
					// their pressed state.
					if (coinButtons[i].contains(x, y)) {
						selectedIndex = i;
						coinButtons[i].press();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// A purchase needs the lift to land inside the same button that was pressed;
				// lifting anywhere else only releases it.
				if (selectedIndex > -1) {
					if (coinButtons[selectedIndex].contains(x, y)) {
						int amount = 0;
						// Maps the button index to its slot amount; for example, index 3, the
						// middle-right button, gives coinAmount4, which defaults to 45000.
						switch (selectedIndex) {
							case 0: amount = coinAmount1; break;
							case 1: amount = coinAmount2; break;
							case 2: amount = coinAmount3; break;
							case 3: amount = coinAmount4; break;
							case 4: amount = coinAmount5; break;
							case 5: amount = coinAmount6; break;
						}
						// After resetSelection, selectedKeys[i] is coinImageNames[i], so index 3
						// sends "coins004".
						gameActivity.purchase(selectedKeys[selectedIndex], amount);
					}
					// Runs whether or not a purchase happened, returning the button to its
					// unpressed state.
					coinButtons[selectedIndex].release();
				}
				break;
		}
		return true;
	}

	/**
	 * No per-frame state: everything the screen shows is set in the constructor or rebuilt in
	 * drawContent.
	 */
	@Override
	public void update() {
	}
}
