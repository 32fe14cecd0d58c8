/*
 * Reserves a static array of 30 sprite slots, with a loadSprites hook.
 */
package com.game.zdefense.balance;

import com.game.render.ImageSprite;
import com.game.zdefense.GameImageTable;

public class SpriteCache {
	private static ImageSprite[] sprites = new ImageSprite[30];
	public static void loadSprites(GameImageTable imageTable) {
	}
}
