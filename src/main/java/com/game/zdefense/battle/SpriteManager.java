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
	private BattleScene gameState;
    private EnergyGauge pathSystem;

	private boolean needsClear;

	private ShotManager projectiles;

	private EffectPool terrain;

	private ArrayList<Enemy> sprites,recycled;

	private int nextId;

	/**
	 * Keeps sprites ordered by center Y, largest first. An equal Y goes after the existing ones,
	 * so among equals the first added is drawn first.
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
			if (e.getCenterY() > ((Enemy) sprites.get(i)).getCenterY())
			{
				sprites.add(i, e);
				return;
			}
		}
		sprites.add(e);
	}

	private void resolveProjectileHits()
	{
            for(int i=0;i<sprites.size();i++)
            {
                // A projectile that lands is recycled, so the same index is checked again.
                for (int j = 0; j < projectiles.getShots().size(); )
                {
                    float tipX = ((Projectile) projectiles.getShots().get(j)).getTipX();
                    float tipY = ((Projectile) projectiles.getShots().get(j)).getTipY();
                    // Enemies in state 0 or 4 are not hit.
                    if (((Enemy) sprites.get(i)).updateBounds().contains(tipX, tipY) && ((Enemy) sprites.get(i)).getState() != 0 && ((Enemy) sprites.get(i)).getState() != 4)
                    {
                        if(((Enemy)sprites.get(i))
							.takeHit(((Projectile)projectiles.getShots()
								.get(j)).getDamage(),
								((Projectile)projectiles.getShots() .get(j)).getHitMode()))
                        {
							// A projectile that lands is recycled, and j stays the same so the
							// element shifted into its place is checked.
							projectiles.recycle(j);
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

	public SpriteManager(BattleScene b, GameImageTable c, ShotManager p, EffectPool f, EnergyGauge t)
	{
		sprites = new ArrayList<Enemy>();
		recycled = new ArrayList<Enemy>();
		projectiles = p;
		terrain = f;
        pathSystem = t;
		gameState = b;
		nextId = 0;
	}

    public ArrayList<Enemy> getSprites()
	{
		return sprites;
	}

	public void spawn(int i, int j, int k)
	{
		int type;
        if (recycled.isEmpty())
		{
			type = i;
			// Types above 5 are clamped to 4.
			if (i > 5)
			{
				type = 4;
			}
			addSorted(new  Enemy(nextId, type, j, k, terrain,this,pathSystem, gameState ));
		}
		else
		{
            type = i;
			if (i > 5)
			{
				type = 4;
			}
			// The first recycled enemy is reused before a new one is created.
			addSorted(((Enemy) recycled.get(0)).configure(nextId,type, j, k));
			recycled.remove(0);
		}
		nextId++;
	}

	public void draw(GL10 gl)
	{
		if (sprites.size() > 0)
		{
			// Only the last type 5 sprite in the list is moved out of order. Any others draw in
			// place.
			int index = -1;
			boolean b = false;
			for (int i = 0; i < sprites.size(); i++)
			{
				if( ((Enemy) sprites.get(i)).getType() == 5)
				{
					b = true;
					index = i;
				}
			}
			if(b)
			{
				// Draw the type 5 sprite right before the last sprite it is below.
				int k = -1;
				for (int i = 0; i < sprites.size(); i++)
				{
					if( i == index )
					{
						continue;
					}

					// k ends as the last sprite whose top is below the type 5 sprite's top. If
					// there is none, it is drawn at the end.
					if(((Enemy) sprites.get(index)).getTop()>
					((Enemy) sprites.get(i)).getTop())
					{
						k = i;
					}
				}

				for (int i = 0; i < sprites.size(); i++)
				{
					if(i == index)
					{
						continue;
					}

					if(i==k)
					{
						((Enemy) sprites.get(index)).draw(gl);
					}

					((Enemy) sprites.get(i)).draw(gl);
				}
				if(k==-1)
				{
					((Enemy) sprites.get(index)).draw(gl);
				}
			}
			else
			{
				for (int i = 0; i < sprites.size(); i++)
				{
					((Enemy) sprites.get(i)).draw(gl);
				}
			}
		}

	}

	/**
	 * The clear is deferred to the next update.
	 */
	public void reset()
	{
		nextId = 0;
		needsClear = true;
	}

	public void update()
	{
		if (needsClear)
		{
			sprites.clear();
			needsClear = false;
		}
		int len = sprites.size();
		// The loop counts over the original size. i-- keeps the index on the element shifted into
		// the removed slot.
		for (int count = 0, i = 0; count < len; count++, i++)
		{
			((Enemy) sprites.get(i)).update();
			if (((Enemy) sprites.get(i)).getState() == 3)
			{
				// State 3 enemies go to recycled for reuse by spawn.
				recycled.add(((Enemy) sprites.get(i)));
				sprites.remove(i);
				i--;
			}
		}
		// Hits are resolved after every enemy has updated.
		resolveProjectileHits();
	}
}
