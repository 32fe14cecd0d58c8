package com.game.zdefense.balance;

import com.game.render.ImageSprite;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;

public class TowerTables {
	private static ImageSprite[] bulletSprites;
	private static ImageSprite[] gunSprites;
	private static ImageSprite[] firingSprites;

	private static final int[] costs = {
		0,0,0,0,0,0,0,0,0,0,
		500,1000,2000,4000,7000,11000,17000,23000,30000,
		2,5,9,15,26,39,58,80,100,250
	};
	// One row of five stat values per gun id
	private static int[][] gunStats = {
		{0,0,0,0,0},
		{1,0,0,0,0},
		{2,0,0,0,0},
		{3,0,1,0,0},
		{4,0,1,0,0},
		{5,0,1,0,0},
		{6,0,2,0,0},
		{7,0,2,0,0},
		{8,0,2,0,0},
		{9,0,3,0,0},
		{1,1,0,0,0},
		{2,2,0,0,0},
		{3,2,0,1,0},
		{4,3,0,1,0},
		{4,4,0,2,0},
		{5,5,0,2,0},
		{6,5,0,3,0},
		{7,6,0,3,0},
		{8,6,0,4,0},
		{2,1,0,0,0},
		{3,2,0,1,0},
		{4,3,1,1,0},
		{5,4,1,2,0},
		{6,5,1,2,1},
		{7,6,2,2,1},
		{8,6,2,3,2},
		{9,7,3,3,2},
		{9,8,3,4,3},
		{15,9,4,5,4},
	};
	// Gun id 28 uses these rows instead, one row per 5 progress levels
	private static int[][] extraLevelStats = {{2,2,0,0,0},{2,2,0,1,0},{3,3,0,1,0},{4,4,1,1,0},{5,5,1,2,0},{6,5,1,2,1},{7,6,2,2,1},{8,7,2,3,1},{9,7,2,3,2},{10,8,2,4,2},{11,8,3,4,2},{12,8,3,5,3},{13,9,3,5,3},{14,9,4,5,3},{15,9,4,5,4},{18,9,4,5,4},{21,9,4,5,4},{24,9,4,5,4},{27,9,4,5,4},{30,9,4,5,4}};
	/**
	 * Rows 0-28 are gun ids and stat is column 0-4; out-of-range indexes throw. Id 28 never
	 * reads its own gunStats row.
	 */
	public static int getGunStat(int gunId, int stat) {
		if(gunId == 28) {
			int progress=GameConfig.progressLevel;
			// Row advances every 5 progress levels, capped at the last row
			int tier = progress/5;
			// 19 is the last index of the 20 extraLevelStats rows.
			if(tier > 19) tier = 19;
			return extraLevelStats[tier][stat];
		}
		return gunStats[gunId][stat];
	}

	// Gun ids 19-22 use sprites 1-4, every other id uses sprite 0
	public static ImageSprite getBulletSprite(int gunId) {
		// Returns null until loadSprites has run.
		int index=0;
		if(gunId==19)index=1;else if(gunId==20)index=2;
		else if(gunId==21)index=3;else if(gunId==22)index=4;
		return bulletSprites[index];
	}
	/**
	 * Must run before any get*Sprite call. Each array holds 5 sprites whose order matches the
	 * index mapping for ids 19-22, so keep that order.
	 */
	public static void loadSprites(GameImageTable imageTable) {
		bulletSprites = new ImageSprite[]{
			new ImageSprite(imageTable,GameImageTable.g1_bullet),
			new ImageSprite(imageTable,GameImageTable.g2_bullet),
			new ImageSprite(imageTable,GameImageTable.g3_bullet),
			new ImageSprite(imageTable,GameImageTable.g4_bullet),
			new ImageSprite(imageTable,GameImageTable.g5_bullet)
		};
		gunSprites = new ImageSprite[]{
			new ImageSprite(imageTable,GameImageTable.battle_gun1),
			new ImageSprite(imageTable,GameImageTable.battle_gun2),
			new ImageSprite(imageTable,GameImageTable.battle_gun3),
			new ImageSprite(imageTable,GameImageTable.battle_gun4),
			new ImageSprite(imageTable,GameImageTable.battle_gun5)
		};
		firingSprites = new ImageSprite[]{
			new ImageSprite(imageTable,GameImageTable.battle_gun1_fire),
			new ImageSprite(imageTable,GameImageTable.battle_gun2_fire),
			new ImageSprite(imageTable,GameImageTable.battle_gun3_fire),
			new ImageSprite(imageTable,GameImageTable.battle_gun4_fire),
			new ImageSprite(imageTable,GameImageTable.battle_gun5_fire)
		};
	}

	public static ImageSprite getGunSprite(int gunId) {
		// Same id-to-index mapping as getBulletSprite; keep all three in sync.
		int index=0;
		if(gunId==19)index=1;else if(gunId==20)index=2;
		else if(gunId==21)index=3;else if(gunId==22)index=4;
		return gunSprites[index];
	}
	public static ImageSprite getFiringSprite(int gunId) {
		int index=0;
		if(gunId==19)index=1;else if(gunId==20)index=2;
		else if(gunId==21)index=3;else if(gunId==22)index=4;
		return firingSprites[index];
	}
}
