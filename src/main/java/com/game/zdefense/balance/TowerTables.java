package com.game.zdefense.balance;

import com.game.render.ImageSprite;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;

public class TowerTables {
	private static ImageSprite[] frameSprites;
	private static ImageSprite[] idleSprites;
	private static ImageSprite[] attackSprites;

	private static final int[] costs = {
		0,0,0,0,0,0,0,0,0,0,
		500,1000,2000,4000,7000,11000,17000,23000,30000,
		2,5,9,15,26,39,58,80,100,250
	};
	// One row of five stat values per tower type
	private static int[][] levelStats = {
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
	// Tower type 28 uses these rows instead, one row per 5 progress levels
	private static int[][] extraLevelStats = {{2,2,0,0,0},{2,2,0,1,0},{3,3,0,1,0},{4,4,1,1,0},{5,5,1,2,0},{6,5,1,2,1},{7,6,2,2,1},{8,7,2,3,1},{9,7,2,3,2},{10,8,2,4,2},{11,8,3,4,2},{12,8,3,5,3},{13,9,3,5,3},{14,9,4,5,3},{15,9,4,5,4},{18,9,4,5,4},{21,9,4,5,4},{24,9,4,5,4},{27,9,4,5,4},{30,9,4,5,4}};
	/**
	 * Rows 0-28 are tower types and stat is column 0-4; out-of-range indexes throw. Type 28 never
	 * reads its own levelStats row.
	 */
	public static int getLevelStat(int towerType, int stat) {
		if(towerType == 28) {
			int progress=GameConfig.progressLevel;
			// Row advances every 5 progress levels, capped at the last row
			int tier = progress/5;
			// 19 is the last index of the 20 extraLevelStats rows.
			if(tier > 19) tier = 19;
			return extraLevelStats[tier][stat];
		}
		return levelStats[towerType][stat];
	}

	// Types 19-22 use sprites 1-4, every other type uses sprite 0
	public static ImageSprite getFrameSprite(int towerType) {
		// Returns null until loadSprites has run.
		int idx=0;
		if(towerType==19)idx=1;else if(towerType==20)idx=2;
		else if(towerType==21)idx=3;else if(towerType==22)idx=4;
		return frameSprites[idx];
	}
	/**
	 * Must run before any get*Sprite call. Each array holds 5 sprites whose order matches the
	 * index mapping for types 19-22, so keep that order.
	 */
	public static void loadSprites(GameImageTable src) {
		frameSprites = new ImageSprite[]{
			new ImageSprite(src,31),
			new ImageSprite(src,32),
			new ImageSprite(src,33),
			new ImageSprite(src,367),
			new ImageSprite(src,368)
		};
		idleSprites = new ImageSprite[]{
			new ImageSprite(src,26),
			new ImageSprite(src,27),
			new ImageSprite(src,28),
			new ImageSprite(src,29),
			new ImageSprite(src,30)
		};
		attackSprites = new ImageSprite[]{
			new ImageSprite(src,374),
			new ImageSprite(src,375),
			new ImageSprite(src,376),
			new ImageSprite(src,377),
			new ImageSprite(src,378)
		};
	}

	public static ImageSprite getIdleSprite(int towerType) {
		// Same type-to-index mapping as getFrameSprite; keep all three in sync.
		int idx=0;
		if(towerType==19)idx=1;else if(towerType==20)idx=2;
		else if(towerType==21)idx=3;else if(towerType==22)idx=4;
		return idleSprites[idx];
	}
	public static ImageSprite getAttackSprite(int towerType) {
		int idx=0;
		if(towerType==19)idx=1;else if(towerType==20)idx=2;
		else if(towerType==21)idx=3;else if(towerType==22)idx=4;
		return attackSprites[idx];
	}
}
