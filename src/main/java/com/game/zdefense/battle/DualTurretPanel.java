package com.game.zdefense.battle;

import com.game.zdefense.GameImageTable;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.enemy.Battlefield;
import com.game.zdefense.scene.BattleScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * The turrets depend on skill 4. Level 1 enables the left turret, and level 2 or above enables
 * both.
 */
public class DualTurretPanel
{
	private BattleScene state;
	private Battlefield leftTurret;
	private Battlefield rightTurret;
	
	public DualTurretPanel(GameImageTable gameContext, SpriteManager spriteManager, BattleScene gameState) 
	{
		this.state = gameState;
		// The left turret is built with 1 and the right with 0.
		leftTurret = new Battlefield(1, spriteManager, gameContext);
		rightTurret = new Battlefield(0, spriteManager, gameContext);
	}

	public void updateTurrets() 
	{
		if (SkillLevels.getSkillLevel(4) > 0)
		{
			leftTurret.reset();
		}
		if (SkillLevels.getSkillLevel(4) > 1)
		{
			rightTurret.reset();
		}
	}

	public void drawTurrets(GL10 gl) 
	{
		if (SkillLevels.getSkillLevel(4) > 0)
		{
			leftTurret.draw(gl);
		}
		if (SkillLevels.getSkillLevel(4) > 1)
		{
			rightTurret.draw(gl);
		}
	}

	/**
	 * This only steps each enabled turret's update().
	 */
	public void fireTurrets()
	{
		if (SkillLevels.getSkillLevel(4) > 0)
		{
			leftTurret.update();
		}
		if (SkillLevels.getSkillLevel(4) > 1)
		{
			rightTurret.update();
		}		
	}

	public void drawEffects(GL10 gl) 
	{
	}
}
