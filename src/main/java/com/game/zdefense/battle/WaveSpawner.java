/*
 * Derives the gun's combat settings from skill levels and keeps its live shots. start runs
 * applySkills, sets per-shot damage and flags a clear, and Turret calls fire once per shot in a
 * spread. update advances the shots, moves those reporting status 11 into the pool, and then drops
 * the rest if a clear was flagged. applySkills also writes armor, damage percent, crit chance and
 * knockback into GameConfig statics.
 */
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
 * Owns the live shots fired by the gun and a pool of spent ones for reuse; spread sets how many
 * shots one trigger spawns.
 */
public class WaveSpawner 
{ 
	 
	private ArrayList shots = new ArrayList();
	private ArrayList pool = new ArrayList(); 
    private boolean clearPending = false;
    private BattleScene battle;
    private int damage;
    public int spread;


    public WaveSpawner(BattleScene battle,GameImageTable imageTable)
    {
    	this.battle = battle;
    }




    /**
     * Reuses the first pooled shot when there is one; damage and gun id are read at each spawn, so
     * they follow the latest start.
     */
    private void spawnShot(float angle) 
    {
		if (pool.isEmpty()) {
			shots.add(new Projectile(angle, damage, SkillLevels.getSkillLevel(24)));
		} else {
			shots.add(((Projectile) pool.get(0)).launch(angle, damage, SkillLevels.getSkillLevel(24)));
			pool.remove(0);
		}
	}

    
    public void applySkills()
    {
        // Globals are reset to defaults first so a previous gun's values do not carry over when a
        // skill is at zero.
        GameConfig.armorPercent = 0;
        GameConfig.damagePercent = 100;
        spread = 1;
        GameConfig.critChance = 0;
        GameConfig.knockbackForce = 0;

        if (SkillLevels.getSkillLevel(10) > 0)
        {
            GameConfig.armorPercent = UnitStats.getValueAt(10,TowerTables.getGunStat(SkillLevels.getSkillLevel(24), 3));
        }


        if (SkillLevels.getSkillLevel(13) > 0)
        {
            GameConfig.knockbackForce = UnitStats.getValue(13);
        }


        if (SkillLevels.getSkillLevel(9) > 0)
        {
            GameConfig.critChance = UnitStats.getValueAt(9,TowerTables.getGunStat(SkillLevels.getSkillLevel(24), 2));
        }
        // Example: lv 1 gives spread 2, lv 5 gives 3, lv 9 gives 4.
        int lv = SkillLevels.getSkillLevel(11) + TowerTables.getGunStat(SkillLevels.getSkillLevel(24), 4);
        if (lv > 0)
        {
            GameConfig.damagePercent = UnitStats.getValueAt(11,TowerTables.getGunStat(SkillLevels.getSkillLevel(24), 4));
            spread = (lv - 1) / 4 + 2;
        }
        
        int gunId =  SkillLevels.getSkillLevel(24);
        // Gun id sets spread: 0 and 19 give 1, 20 and 21 give 2, 22 gives 3 or 4 when the saved
        // gunSkillLevel4 exceeds 40, and any other id gives 0.
        if (gunId == 0)
                spread = 1;
		else if (gunId == 19)
                spread = 1;
            else if (gunId == 20)
                spread = 2;
            else if (gunId == 21)
                spread = 2;
            else if (gunId == 22)
            {
                spread = 3;
                if (SaveManager.getSavedStat("gunSkillLevel4") > 40)
                {
                    spread = 4;
                }
            }
            else
                spread = 0;
        
        
        // The cap matches the largest spread Turret handles.
        if (spread > 5)
        {
            spread = 5;
        }
    }


    public void fire(float angle) 
    {
		spawnShot(angle);
	}

	/**
	 * Moves shot i to the pool; callers iterating by index must step back one, as update does.
	 */
	public void recycle(int i) 
	{
		pool.add((Projectile) shots.get(i));
		shots.remove(i);
	}
	
	
	public void draw(GL10 gl) 
	{ 
		for (int i = 0; i < shots.size(); i++)
			((Projectile) shots.get(i)).draw(gl); 
	}

	
	/**
	 * Returns the live list itself, so a caller's changes affect what update and draw see.
	 */
	public ArrayList getShots() 
	{
		return shots;
	}

	
	public void start() 
	{
		applySkills();
		clearPending = true; 
		// Base damage comes from stat column 0 of the current gun.
		damage = UnitStats.getValueAt(7, TowerTables.getGunStat(SkillLevels.getSkillLevel(24), 0));
       
		if (!battle.isWaiting())
        {
            // The bonus applies only outside the waiting state; damage 200 with gunBonusPercent 15
            // gives 230, truncated to int.
            damage = (int) (damage + (damage * GameConfig.gunBonusPercent / 100f)); 
        }
		
	}
	
	

	
	public void update() 
	{ 
		// The count is taken once; j steps back whenever an entry is recycled.
		float count = shots.size();
		for (int i = 0, j=0; i < count; i++,j++) 
		{
			((Projectile) shots.get(j)).update();
			if (((Projectile) shots.get(j)).getStatus() == 11) {
				recycle(j);
				j--;
			}
		}
		// start sets this, so shots still in flight are dropped on the first update of a new
		// wave and are not pooled.
		if (clearPending) {
			shots.clear();
			clearPending = false;
		}
		
	}
 
}
