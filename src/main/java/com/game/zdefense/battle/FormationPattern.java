package com.game.zdefense.battle;

import com.game.zdefense.scene.BattleScene;

public class FormationPattern
{


    private SpriteManager spriteManager;
    private BattleScene scene;
    
	public FormationPattern(SpriteManager spriteManager, BattleScene scene) 
	{
		this.spriteManager = spriteManager;
		this.scene = scene;
	}

  
	/**
	 * Places up to seven sprites: one at lane 260, plus pattern/2 pairs 50 to either side, each
	 * pair 300 further along. Even counts round up, so 4 and 5 both give five sprites.
	 */
	private int spawnRow(int pattern, int i, int j) 
	{
		int next = 1500;
        if (pattern < 8)
        {
            spriteManager.spawn(i, j, 260);
            for (int k = 0; k < pattern / 2; k++)
            {
                spriteManager.spawn(i, j + (k + 1) * 600 / 2, 260 + (k + 1) * 50);
                spriteManager.spawn(i, j + (k + 1) * 600 / 2, 260 - (k + 1) * 50);
            }
        }
        else
        {
            // Larger groups are split into blocks of seven
            int lvl = 0;
            // 17 gives blocks of 7, 7 and 3 at j, j + 600 and j + 1200, and the returned spacing
            // becomes 1500 + 1200 = 2700.
            while (pattern > 7)
            {
                spawnRow(7, i, j + lvl * 600);
                pattern -= 7;
                lvl++;
            }
            spawnRow(pattern, i, j + lvl * 600);
            next += (lvl * 600);
        }
        return next;
	}

   
	/**
	 * Same lane layout as spawnRow, but every sprite shares one position along j.
	 */
	private int spawnColumn(int pattern, int i, int j)	
	{
		int next = 600;
        if (pattern < 8)
        {
            spriteManager.spawn(i, j, 260);
            for (int k = 0; k < pattern / 2; k++)
            {
                spriteManager.spawn(i, j, 260 + (k + 1) *50);
                spriteManager.spawn(i, j, 260 - (k + 1) *50);
            }
        }
        else
        {
            int lvl = 0;
            while (pattern > 7)
            {
                spawnColumn(7, i, j + lvl * 600);
                pattern -= 7;
                lvl++;
            }
            spawnColumn(pattern, i, j + lvl * 600);
            next += (lvl * 600);
        }
        return next;
	}
	
	/**
	 * The count picks 1 to 4 lanes, and sprites per lane round down: 9 gives four ranks of two and
	 * returns 2400. A count of 0 spawns nothing and returns 0.
	 */
	private int spawnGrid(int pattern, int i, int j)
	{
		int next = 0;
		if (pattern < 6) 
		{
			for (int k = 0; k < pattern; k++) 
			{
				spriteManager.spawn(i, j + k * 600, 260);
			}
			next = pattern * 600;
		} 
		else if (pattern < 11)
		{
			for (int k = 0; k < pattern / 2; k++) 
			{
				spriteManager.spawn(i, j + k * 600, 310);
				spriteManager.spawn(i, j + k * 600, 210);
			}
			next = pattern / 2 * 600;
		} 
		else if (pattern < 16)
		{
			for (int k = 0; k < pattern / 3; k++) 
			{
				spriteManager.spawn(i, j + k * 600, 360);
				spriteManager.spawn(i, j + k * 600, 260);
				spriteManager.spawn(i, j + k * 600, 160);
			}
			next = pattern / 3 * 600;
		}
		else 
		{
			for (int k = 0; k < pattern / 4; k++) 
			{
				spriteManager.spawn(i, j + k * 600, 410);
				spriteManager.spawn(i, j + k * 600, 310);
				spriteManager.spawn(i, j + k * 600, 210);
				spriteManager.spawn(i, j + k * 600, 110);
			}
			next = pattern / 4 * 600;
		}
		return next;
	}

	public int spawnFormation(int pattern, int patternCount, int x, int y) 
	{
		int f = 0;
		switch (pattern) 
		{
		case 3:
			f = spawnRow(patternCount, x, y);
			break;
		case 2:
			f = spawnColumn(patternCount, x, y);
			break;
		case 1:
			f = spawnGrid(patternCount, x, y);
			break;
		case 0:
			// Picks 1, 2 or 3 at random. Any other pattern value spawns nothing and returns 0.
			int newPattern = scene.getRandom(0).nextInt(3) + 1;
			return spawnFormation(newPattern, patternCount, x, y);
		default:
			break;
		}
		return f;
	}

}
