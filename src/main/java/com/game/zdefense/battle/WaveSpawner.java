package com.game.zdefense.battle;

import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.SaveManager;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.balance.TowerTables;
import com.game.zdefense.balance.UnitStats;
import com.game.zdefense.enemy.Projectile;
import com.game.zdefense.scene.BattleScene;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the live shots fired by the turret and a pool of spent ones for reuse; level sets how many
 * shots one trigger spawns.
 */
public class WaveSpawner 
{ 
	 
	private ArrayList enemies = new ArrayList();
	private ArrayList pool = new ArrayList(); 
    private boolean clearPending = false;
    private BattleScene game;
    private int spawnY;
    public int level;


    public WaveSpawner(BattleScene game,GameImageTable sprites)
    {
    	this.game = game;
    }




    private void spawnEnemy(float x) 
    {
		// Reuses the oldest pooled shot when there is one, so a new object is made only when the
		// pool is empty.
		if (pool.isEmpty()) {
			enemies.add(new Projectile(x, spawnY, SkillLevels.getSkillLevel(24)));
		} else {
			enemies.add(((Projectile) pool.get(0)).launch(x, spawnY, SkillLevels.getSkillLevel(24)));
			pool.remove(0);
		}
	}

    
    public void resetWave()
    {
        // Defaults are set first so a skill at level 0 keeps its default.
        GameConfig.armorPercent = 0;
        GameConfig.damagePercent = 100;
        level = 1;
        GameConfig.critChance = 0;
        GameConfig.knockbackForce = 0;

        if (SkillLevels.getSkillLevel(10) > 0)
        {
            GameConfig.armorPercent = UnitStats.getValueAt(10,TowerTables.getLevelStat(SkillLevels.getSkillLevel(24), 3));
        }


        if (SkillLevels.getSkillLevel(13) > 0)
        {
            GameConfig.knockbackForce = UnitStats.getValue(13);
        }


        if (SkillLevels.getSkillLevel(9) > 0)
        {
            GameConfig.critChance = UnitStats.getValueAt(9,TowerTables.getLevelStat(SkillLevels.getSkillLevel(24), 2));
        }
        int lv = SkillLevels.getSkillLevel(11) + TowerTables.getLevelStat(SkillLevels.getSkillLevel(24), 4);
        if (lv > 0)
        {
            GameConfig.damagePercent = UnitStats.getValueAt(11,TowerTables.getLevelStat(SkillLevels.getSkillLevel(24), 4));
            // One step per four levels, starting at 2: lv 1 to 4 gives 2 and lv 5 gives 3.
            level = (lv - 1) / 4 + 2;
        }
        
        int gunlevel =  SkillLevels.getSkillLevel(24);
        if (gunlevel == 0)
                level = 1;
		else if (gunlevel == 19)
                level = 1;
            else if (gunlevel == 20)
                level = 2;
            else if (gunlevel == 21)
                level = 2;
            else if (gunlevel == 22)
            {
                level = 3;
                if (SaveManager.getSavedStat("gunSkillLevel4") > 40)
                {
                    level = 4;
                }
            }
            else
                level = 0;
        
        
        if (level > 5)
        {
            level = 5;
        }
    }


    public void spawn(float x) 
    {
		spawnEnemy(x);
	}

	public void recycleEnemy(int i) 
	{
		pool.add((Projectile) enemies.get(i));
		enemies.remove(i);
	}
	
	
	public void draw(GL10 gl) 
	{ 
		for (int i = 0; i < enemies.size(); i++)
			((Projectile) enemies.get(i)).draw(gl); 
	}

	
	public ArrayList getEnemies() 
	{
		return enemies;
	}

	
	public void startWave() 
	{
		resetWave();
		clearPending = true; 
		spawnY = UnitStats.getValueAt(7, TowerTables.getLevelStat(SkillLevels.getSkillLevel(24), 0));
       
		if (!game.isWaiting())
        {
            // The bonus applies only outside the waiting state; spawnY 200 with gunBonusPercent 15
            // gives 230, truncated to int.
            spawnY = (int) (spawnY + (spawnY * GameConfig.gunBonusPercent / 100f)); 
        }
		
	}
	
	

	
	public void update() 
	{ 
		// The count is taken once; j steps back whenever an entry is recycled.
		float udt = enemies.size();
		for (int i = 0, j=0; i < udt; i++,j++) 
		{
			((Projectile) enemies.get(j)).update();
			// A shot reporting 11 moves to the pool, and j drops by one because the list shifted
			// left.
			if (((Projectile) enemies.get(j)).getPierce() == 11) {
				recycleEnemy(j);
				j--;
			}
		}
		// startWave sets this, so shots still in flight are dropped on the first update of a new
		// wave and are not pooled.
		if (clearPending) {
			enemies.clear();
			clearPending = false;
		}
		
	}
 
}
