package com.game.zdefense.battle;

import com.game.zdefense.GameImageTable;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.enemy.Battlefield;
import com.game.zdefense.scene.BattleScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * The defences depend on skill 4. Level 1 enables the lower defence, and level 2 or above enables
 * both.
 */
public class DualTurretPanel
{
	private BattleScene battle;
	private Battlefield lowerDefense;
	private Battlefield upperDefense;
	
	public DualTurretPanel(GameImageTable imageTable, SpriteManager spriteManager, BattleScene battle) 
	{
		this.battle = battle;
		// The lower defence is built with 1 and the upper with 0.
		lowerDefense = new Battlefield(1, spriteManager, imageTable);
		upperDefense = new Battlefield(0, spriteManager, imageTable);
	}

	public void reset() 
	{
		if (SkillLevels.getSkillLevel(4) > 0)
		{
			lowerDefense.reset();
		}
		if (SkillLevels.getSkillLevel(4) > 1)
		{
			upperDefense.reset();
		}
	}

	public void draw(GL10 gl) 
	{
		if (SkillLevels.getSkillLevel(4) > 0)
		{
			lowerDefense.draw(gl);
		}
		if (SkillLevels.getSkillLevel(4) > 1)
		{
			upperDefense.draw(gl);
		}
	}

	/**
	 * This only steps each enabled defence's update().
	 */
	public void update()
	{
		if (SkillLevels.getSkillLevel(4) > 0)
		{
			lowerDefense.update();
		}
		if (SkillLevels.getSkillLevel(4) > 1)
		{
			upperDefense.update();
		}		
	}

	public void drawEffects(GL10 gl) 
	{
	}
}
