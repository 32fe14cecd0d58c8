/*
 * Schedules one group of enemies of a single type through SpriteManager.spawn, passing a start
 * delay and a position value centred on 260 with steps of 50. spawnFormation picks a row, column
 * or grid layout, or a random one for pattern 0. It returns a length the caller can use to space
 * the next group. Row and column layouts split groups of eight or more into blocks of seven, 600
 * apart, by calling themselves.
 */
package com.game.zdefense.battle;

import com.game.zdefense.scene.BattleScene;

public class FormationPattern
{


    private SpriteManager spriteManager;
    private BattleScene battle;
    
	public FormationPattern(SpriteManager spriteManager, BattleScene battle) 
	{
		this.spriteManager = spriteManager;
		this.battle = battle;
	}

  
	private int spawnRow(int count, int type, int delay) 
	{
		// A single block spans 1500; each extra block adds 600 further down.
		int length = 1500;
        if (count < 8)
        {
            spriteManager.spawn(type, delay, 260);
            // One enemy at 260, then pairs stepping 50 either side, each pair 300 later: count 5
            // gives 260 at j, 310 and 210 at j+300, and 360 and 160 at j+600.
            for (int k = 0; k < count / 2; k++)
            {
                spriteManager.spawn(type, delay + (k + 1) * 600 / 2, 260 + (k + 1) * 50);
                spriteManager.spawn(type, delay + (k + 1) * 600 / 2, 260 - (k + 1) * 50);
            }
        }
        else
        {
            // Larger groups are split into blocks of seven
            int block = 0;
            // 17 gives blocks of 7, 7 and 3 at j, j + 600 and j + 1200, and the returned spacing
            // becomes 1500 + 1200 = 2700.
            while (count > 7)
            {
                spawnRow(7, type, delay + block * 600);
                count -= 7;
                block++;
            }
            spawnRow(count, type, delay + block * 600);
            length += (block * 600);
        }
        return length;
	}

   
	private int spawnColumn(int count, int type, int delay)	
	{
		// Same layout as spawnRow, but every member of a block shares one delay, so a block spans
		// 600.
		int length = 600;
        if (count < 8)
        {
            spriteManager.spawn(type, delay, 260);
            for (int k = 0; k < count / 2; k++)
            {
                spriteManager.spawn(type, delay, 260 + (k + 1) *50);
                spriteManager.spawn(type, delay, 260 - (k + 1) *50);
            }
        }
        else
        {
            int block = 0;
            while (count > 7)
            {
                spawnColumn(7, type, delay + block * 600);
                count -= 7;
                block++;
            }
            spawnColumn(count, type, delay + block * 600);
            length += (block * 600);
        }
        return length;
	}
	
	private int spawnGrid(int count, int type, int delay)
	{
		int length = 0;
		// The number of lanes grows with count: one below 6, two below 11, three below 16, else
		// four, with a column every 600. Division drops the remainder: count 7 spawns three pairs
		// and returns 1800.
		if (count < 6) 
		{
			for (int k = 0; k < count; k++) 
			{
				spriteManager.spawn(type, delay + k * 600, 260);
			}
			length = count * 600;
		} 
		else if (count < 11)
		{
			for (int k = 0; k < count / 2; k++) 
			{
				spriteManager.spawn(type, delay + k * 600, 310);
				spriteManager.spawn(type, delay + k * 600, 210);
			}
			length = count / 2 * 600;
		} 
		else if (count < 16)
		{
			for (int k = 0; k < count / 3; k++) 
			{
				spriteManager.spawn(type, delay + k * 600, 360);
				spriteManager.spawn(type, delay + k * 600, 260);
				spriteManager.spawn(type, delay + k * 600, 160);
			}
			length = count / 3 * 600;
		}
		else 
		{
			for (int k = 0; k < count / 4; k++) 
			{
				spriteManager.spawn(type, delay + k * 600, 410);
				spriteManager.spawn(type, delay + k * 600, 310);
				spriteManager.spawn(type, delay + k * 600, 210);
				spriteManager.spawn(type, delay + k * 600, 110);
			}
			length = count / 4 * 600;
		}
		return length;
	}

	public int spawnFormation(int pattern, int count, int type, int delay) 
	{
		int length = 0;
		switch (pattern) 
		{
		case 3:
			length = spawnRow(count, type, delay);
			break;
		case 2:
			length = spawnColumn(count, type, delay);
			break;
		case 1:
			length = spawnGrid(count, type, delay);
			break;
		case 0:
			// Pattern 0 draws 1 to 3 from the battle's random source and recurses; other values
			// outside 0 to 3 spawn nothing and return 0.
			int newPattern = battle.getRandom(0).nextInt(3) + 1;
			return spawnFormation(newPattern, count, type, delay);
		default:
			break;
		}
		return length;
	}

}
