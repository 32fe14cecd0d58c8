/*
 * Runs the player's missile strikes: a reticle drawn while firing is armed, highlighting of
 * enemies within its radius, and the shot patterns each slot launches. Callers arm with startFire,
 * move the reticle with aim, then trigger fire or fireAt. stopFiring and the end of fireAt only
 * set flags, and update applies those flags before it advances the missiles. Spent missiles move
 * to a pool preallocated with 60, which launch reuses. The live list stays sorted by target Y,
 * draw renders it in that order after the reticle, and launch and update both lock the instance.
 */
package com.game.zdefense.battle;

import com.game.render.ImageSprite;
import com.game.render.layout.ScalerHolder;
import com.game.render.layout.ScaleMode;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.enemy.Camera;
import com.game.zdefense.enemy.Missile;
import com.game.zdefense.scene.BattleScene;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class BulletManager 
{
	/**
	 * Live missiles in the order insert gives them; update moves dead ones out to pool.
	 */
	private ArrayList missiles = new ArrayList();
	private ArrayList pool = new ArrayList();
	private SpriteManager enemies;
	/**
	 * firing means a reticle is armed; holdFire and waitingClear are requests that update carries
	 * out on its next call.
	 */
	private boolean firing, stopped,holdFire,waitingClear;
	private ImageSprite targetSprite;
	private float screenHeight,screenWidth;
	private Camera camera;
	private BattleScene scene;
	private float targetX, targetY; 
	private int radius;

	public BulletManager(GameImageTable imageTable, SpriteManager enemies,
			Camera camera, BattleScene scene) 
	{
		this.enemies = enemies;
		this.camera = camera; 
		this.scene = scene;  
		targetSprite = new ImageSprite(imageTable, GameImageTable.target, ScaleMode.KeepRatio);
		screenHeight = ScalerHolder.instance.scaleHeight(480f);
		screenWidth = ScalerHolder.instance.scaleWidth(800f);
		// Sixty idle missiles are built up front so launch normally reuses one instead of
		// allocating.
		for (int i = 0; i < 60; i++)
			pool.add(new Missile(1, 0, 0, 0, 0, 0, this.enemies,
					false, this.camera));
	} 


	/**
	 * Relaunches the first pooled missile with the new settings, or builds a new one when the pool
	 * is empty; either way the result goes through insert.
	 */
	private synchronized void launch(int type, int damage,int duration,
			float targetX, float targetY, int delay, boolean withSound) 
	{
		if (pool.isEmpty()) 
		{
			insert(new Missile(type, damage, duration, targetX, targetY, delay,
					enemies, withSound, camera));
		} 
		else 
		{ 
			insert(((Missile) pool.get(0)).launch(type, damage,duration, targetX,
					targetY, delay, withSound));
			pool.remove(0);

		}
	}

	// Keeps the list ordered by target Y, highest first
	private void insert(Missile missile)
	{ 
		// A missile goes before the first one with a lower target Y, so equal values stay in
		// launch order: with 300 and 200 listed, both 250 and another 300 go in at index 1.
		if (missiles.size() != 0) 
		{
			for (int i = 0; i < missiles.size(); i++)
				if (missile.getTargetY() > ((Missile) missiles.get(i))
						.getTargetY()) 
				{
					missiles.add(i, missile);
					return;
				}
			missiles.add(missiles.size(), missile);
		}
		else
			missiles.add(missile);
	}

	
	private void updateTargets(float x, float y) 
	{ 
		// Each enemy within radius of the point is highlighted and every other one is
		// unhighlighted, so the set follows the reticle as it moves.
		for (int i = 0; i < enemies.getSprites().size(); i++)
		{
			if (GameScene.distance(enemies.getSprites().get(i).getCenterX(),enemies.getSprites().get(i).getCenterY(),
					x, y) < radius)
				enemies.getSprites().get(i).highlight();
			else
				enemies.getSprites().get(i).unhighlight();
		} 
	} 
	
	private void clearTargets() 
	{
		// Highlights are cleared only if a reticle was armed, but both flags are reset either way.
		if (firing) 
			for (int i = 0; i < enemies.getSprites().size(); i++)
				enemies.getSprites().get(i).unhighlight();
		
		firing = false;
		holdFire = false;
	}
	
	
	private void queueRelease()
	{
		waitingClear = true;
	}	
	
	private void releaseFire() 
	{ 
		// Runs from update after fireAt queued it, dropping every highlight once the strike is
		// launched.
		for (int i = 0; i < enemies.getSprites().size(); i++)
			enemies.getSprites().get(i).unhighlight();
		waitingClear = false;
	}	
	
	public void stopFiring() 
	{
		 // Only sets a flag; clearTargets clears the reticle and highlights on the next update.
		 holdFire= true;
	}
	
	public void aim(float x, float y) 
	{
		// Ignored unless startFire armed the reticle, so stray moves do not shift the stored
		// target.
		if (firing) 
		{
			targetX = x;
			targetY = y;
		}
	}

	public void startFire(float x, float y, int radius)
	{
		if (!stopped)
		{
			firing = true;
			// The radius is scaled to the screen before both the highlight test and the reticle
			// size use it.
			this.radius = (int) ScalerHolder.instance.scaleUniform(radius); 
			// Called after firing is set, because aim ignores points otherwise.
			aim(x, y);
		} 
	}	
	
	public void fire(int slot, int damage,int duration)
	{
		// Fires at the last point stored by aim or startFire.
		fireAt(slot, damage,duration, targetX, targetY);
	}

	public void fireAt(int slot, int damage,int duration, float aimX, float aimY)
	{
		
		  // This first switch updates group counters and bonus whether or not a reticle is armed;
		  // slots outside 1 to 9 skip it.
		  switch (slot)
          {
              case 1:
              case 2:
              case 3: 
            	  if(!scene.isWaiting())
            	  {
            		  GameConfig.group1FireCount++; 
            		  // Counters and bonus apply only outside the waiting state. The bonus is
            		  // truncated: damage 10 with 25 percent gives 12.
            		  damage = (int)(damage + GameConfig.group1BonusPercent * damage / 100f);
            	  }
                  break;  
              case 4:
              case 5:
              case 6:
              	if(!scene.isWaiting())
              	{
              		GameConfig.group2FireCount++;
              		damage = (int)(damage + GameConfig.group2BonusPercent * damage / 100f);
              	}
                  break;  
              case 7:
              case 8:
              case 9:
              	if(!scene.isWaiting())
              	{
              		GameConfig.group3FireCount++;
              		damage = (int)(damage + GameConfig.group3BonusPercent * damage / 100f);
              	}
                  break;  
          }
          
		 
		// Missiles launch only if armed; the delay passed to launch staggers when each one starts.
		if (firing)
		{
			switch (slot)
			{
			case 1:
			case 4:
			case 7: 
				launch(slot, damage,duration, aimX, aimY, 0, true);
				break; 
			case 3:
			case 9:  
				// 40 missiles land at random points, about 19 to 94 percent of width and 17 to 98
				// percent of height. They are staggered 50 apart up to 1950, and every third one
				// (14 of 40) plays its sounds.
				for (int i = 0; i < 40; i++)
					launch(slot, damage,duration, screenWidth * (GameScene.random.nextInt(80) + 20) / 105f,
							screenHeight * (GameScene.random.nextInt(50) + 10) / 60f,
							(i) * (50), (i % 3 == 0 ? true : false));
				break; 
			// Five shots 600 apart that drift further in Y: before scaling, the Y offsets run
			// about -69 to 70, -19 to 120, 41 to 180 and 101 to 240, while X offsets stay -69 to
			// 70.
			case 2: 
				launch(slot, damage,duration, aimX, aimY, 0, true);
                launch(slot, damage,duration, aimX + Actor.scaleHeight((70 - GameScene.random.nextInt(140))), aimY
                    + Actor.scaleWidth((70 - GameScene.random.nextInt(140))), 600, true);
                launch(slot, damage,duration, aimX + Actor.scaleHeight((70 - GameScene.random.nextInt(140))), aimY
                        + Actor.scaleWidth((120 - GameScene.random.nextInt(140))), 1200, true);
                launch(slot, damage,duration, aimX + Actor.scaleHeight((70 - GameScene.random.nextInt(140))), aimY
                        + Actor.scaleWidth((180 - GameScene.random.nextInt(140))), 1800, true);
                launch(slot, damage,duration, aimX + Actor.scaleHeight((70 - GameScene.random.nextInt(140))), aimY
                        + Actor.scaleWidth((240 - GameScene.random.nextInt(140))), 2400, true);
				break; 
			// A centre shot plus four 130 away, in the order left at 150, +Y at 300, right at 450
			// and -Y at 600.
			case 5: 
				launch(slot, damage,duration, aimX, aimY, 0, true);
                launch(slot, damage,duration, aimX - Actor.scaleHeight(130f), aimY, 150, true);
                launch(slot, damage,duration, aimX + Actor.scaleHeight(130f), aimY, 450, true);
                launch(slot, damage,duration, aimX, aimY - Actor.scaleWidth(130f), 600, true);
                launch(slot, damage,duration, aimX, aimY + Actor.scaleWidth(130f), 300, true);
				break;
			case 6:
				// Like slots 3 and 9, but staggered 30 apart up to 1170, with every fifth shot (8
				// of 40) with sounds.
				for (int i = 0; i < 40; i++)
					launch(slot, damage,duration, screenWidth * (GameScene.random.nextInt(80) + 20) / 105f, screenHeight
							* (GameScene.random.nextInt(50) + 10) / 60f, (i) * (30), (i % 5 == 0 ? true
							: false));
				break; 
			// Five shots down the aim X at fixed Y values from 400 to 120 in steps of 70 before
			// scaling, 150 apart.
			case 8: 
				launch(slot, damage, duration,    aimX, Actor.scaleWidth(400f), 0,        true); 
	            launch(slot, damage,duration,     aimX, Actor.scaleWidth(330f), 150,        true);
	            launch(slot, damage,duration,     aimX, Actor.scaleWidth(260f), 300,        true);
	            launch(slot, damage,duration,     aimX, Actor.scaleWidth(190f), 450,       true);
	            launch(slot, damage,duration,     aimX, Actor.scaleWidth(120f), 600,       true);
				
				break;
			default:
				break;
			}
			// Highlights drop on the next update.
			queueRelease();
		}
		// Every call disarms, so each strike needs a new startFire.
		firing = false;
		// slot must run from 1 up to the array's length; 0 would index -1 and throw.
		GameConfig.slotFireCounts[slot-1]++;
	}

	
	public void draw(GL10 gl) 
	{  
		if (firing) 
		{
			// The reticle is centred on the target by translating, scaling, then shifting back
			// half the sprite size; both axes divide by the sprite width, so radius 40 with width
			// 100 scales 1.0 across and 0.8 down.
			gl.glPushMatrix();
			gl.glTranslatef(targetX, targetY, 0);
			gl.glScalef((radius * 2.5f) / (targetSprite.getWidth() * 1.0f),
					(radius * 2f) / (targetSprite.getWidth() * 1.0f), 1);
			gl.glTranslatef(-targetSprite.getWidth()/ 2.0f,
					-targetSprite.getHeight() / 2.0f, 0);
			// Drawn at 0.66 grey and alpha, then the colour is reset to white so the missiles are
			// not tinted.
			gl.glColor4f(0.66f, 0.66f, 0.66f, 0.66f);
			targetSprite.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}
		for (int i = 0; i < missiles.size(); i++)
			((Missile) missiles.get(i)).draw(gl);
	}
	
	public void reset()
	{
		// Live missiles are dropped rather than pooled; stopFiring makes the next update clear
		// highlights.
		missiles.clear(); 
		stopFiring();
		waitingClear = false;
	}
	public synchronized void update() 
	{ 
		// Requests run first: clearTargets turns firing off, so updateTargets is skipped on that
		// same call.
		if(holdFire)
			clearTargets();

		if(waitingClear)
			releaseFire();
		 
		if(firing)
			updateTargets(targetX,targetY);
		
		// The count is taken once; j steps back whenever a missile is pooled.
		int size = missiles.size();
		for (int i = 0, j = 0; i < size; i++, j++) 
		{
			((Missile) missiles.get(j)).update();
			// Dead missiles go to the pool for launch to reuse.
			if (!((Missile) missiles.get(j)).isAlive())
			{
				pool.add(((Missile) missiles.get(j)));
				missiles.remove(j);
				j--;
			}
		}
	}

}
