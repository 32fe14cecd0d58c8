/*
 * Keeps the live enemy list ordered by center Y, draws it, and checks projectile tips against each
 * enemy's bounds. Enemies reach the list through spawn, which reuses an enemy from the recycled
 * list when one is there and otherwise builds a new one. update steps each enemy, moves state-3
 * enemies into the recycled list, then resolves hits against the shots held by the WaveSpawner.
 * reset only sets a flag, so the list is emptied at the start of the next update.
 */
package com.game.zdefense.battle;

import com.game.zdefense.GameImageTable;
import com.game.zdefense.enemy.Enemy;
import com.game.zdefense.enemy.EffectPool;
import com.game.zdefense.enemy.Projectile;
import com.game.zdefense.scene.BattleScene;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SpriteManager
{
	private BattleScene battle;
    private EnergyGauge gauge;

	/**
	 * Set by reset and read once by update, which then empties the list.
	 */
	private boolean needsClear;

	private WaveSpawner shots;

	private EffectPool effects;

	/**
	 * Enemies that reached state 3 wait in recycled until spawn reconfigures them; reset leaves
	 * this list alone.
	 */
	private ArrayList<Enemy> sprites,recycled;

	private int nextId;

	/**
	 * Inserts before the first sprite with a lower center Y, so the list runs from highest center
	 * Y to lowest and a tie goes after the sprites already there. For example, Y values 300, 200,
	 * 100 plus a new 200 become 300, 200, 200 (new), 100.
	 */
	private void addSorted(Enemy e)
	{
		if (sprites.size() == 0)
		{
			sprites.add(e);
			return;
		}
		for (int i = 0; i < sprites.size(); i++)
		{
			if (e.getCenterY() > sprites.get(i).getCenterY())
			{
				sprites.add(i, e);
				return;
			}
		}
		sprites.add(e);
	}

	/**
	 * Only enemies whose state is neither 0 nor 4 can be hit; a projectile is recycled when
	 * takeHit returns true, and otherwise stays to be tested against later enemies.
	 */
	private void resolveProjectileHits()
	{
            for(int i=0;i<sprites.size();i++)
            {
                // A projectile that lands is recycled, so the same index is checked again.
                for (int j = 0; j < shots.getShots().size(); )
                {
                    float tipX = ((Projectile) shots.getShots().get(j)).getTipX();
                    float tipY = ((Projectile) shots.getShots().get(j)).getTipY();
                    if (sprites.get(i).updateBounds().contains(tipX, tipY) && sprites.get(i).getState() != 0 && sprites.get(i).getState() != 4)
                    {
                        if(sprites.get(i)
							.takeHit(((Projectile)shots.getShots()
								.get(j)).getDamage(),
								((Projectile)shots.getShots() .get(j)).getHitMode()))
                        {
							shots.recycle(j);
                        }
						else
						{
                            j++;
                        }
                    }
					else
					{
						j++;
					}
                }
            }
	}

	public SpriteManager(BattleScene battle, GameImageTable imageTable, WaveSpawner shots, EffectPool effects, EnergyGauge gauge)
	{
		sprites = new ArrayList<Enemy>();
		recycled = new ArrayList<Enemy>();
		this.shots = shots;
		this.effects = effects;
        this.gauge = gauge;
		this.battle = battle;
		nextId = 0;
	}

    public ArrayList<Enemy> getSprites()
	{
		return sprites;
	}

	/**
	 * Any requested type above 5 becomes type 4 on both paths, and nextId goes up by one per call
	 * whether the enemy is new or reused.
	 */
	public void spawn(int requestedType, int spawnDelay, int lane)
	{
		int type;
        if (recycled.isEmpty())
		{
			type = requestedType;
			if (requestedType > 5)
			{
				type = 4;
			}
			addSorted(new  Enemy(nextId, type, spawnDelay, lane, effects,this,gauge, battle ));
		}
		else
		{
            type = requestedType;
			if (requestedType > 5)
			{
				type = 4;
			}
			// Reuses the oldest recycled enemy, then takes it off the list.
			addSorted(recycled.get(0).configure(nextId,type, spawnDelay, lane));
			recycled.remove(0);
		}
		nextId++;
	}

	/**
	 * Only the last type-5 sprite in the list gets this ordering; any earlier type-5 sprite is
	 * drawn in its normal place.
	 */
	public void draw(GL10 gl)
	{
		if (sprites.size() > 0)
		{
			int index = -1;
			boolean hasTypeFive = false;
			for (int i = 0; i < sprites.size(); i++)
			{
				if( sprites.get(i).getType() == 5)
				{
					hasTypeFive = true;
					index = i;
				}
			}
			if(hasTypeFive)
			{
				// Draw the type 5 sprite right before the last sprite it is below.
				int before = -1;
				for (int i = 0; i < sprites.size(); i++)
				{
					if( i == index )
					{
						continue;
					}

					if(sprites.get(index).getTop()>
					sprites.get(i).getTop())
					{
						before = i;
					}
				}

				for (int i = 0; i < sprites.size(); i++)
				{
					if(i == index)
					{
						continue;
					}

					if(i==before)
					{
						sprites.get(index).draw(gl);
					}

					sprites.get(i).draw(gl);
				}
				if(before==-1)
				{
					sprites.get(index).draw(gl);
				}
			}
			else
			{
				for (int i = 0; i < sprites.size(); i++)
				{
					sprites.get(i).draw(gl);
				}
			}
		}

	}

	public void reset()
	{
		nextId = 0;
		needsClear = true;
	}

	/**
	 * len is read before the loop so each sprite present at the start is updated exactly once;
	 * after a removal i is stepped back so the next sprite, now shifted down to i, is not skipped.
	 */
	public void update()
	{
		if (needsClear)
		{
			sprites.clear();
			needsClear = false;
		}
		int len = sprites.size();
		for (int count = 0, i = 0; count < len; count++, i++)
		{
			sprites.get(i).update();
			if (sprites.get(i).getState() == 3)
			{
				recycled.add(sprites.get(i));
				sprites.remove(i);
				i--;
			}
		}
		// Hits are checked after every enemy has moved this frame.
		resolveProjectileHits();
	}
}
