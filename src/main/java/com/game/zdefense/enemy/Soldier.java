/*
 * Runs one shot from launch to impact. fire places the shot at the defence's origin, stores the
 * target and plays a sound. update then moves it each frame until x reaches the target's x, where
 * it deals defense.damage, applies the splash and switches to the hit timer. The mode is read from
 * SaveManager on every fire, update and draw call, so changing equipDefense changes a shot in
 * flight at once. In mode 0, draw also paints the tower and barrel at the start point and clears
 * defense.barrelVisible for Turret.
 */
package com.game.zdefense.enemy;

import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.SaveManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * One pooled shot. It flies toward its target, hits it for the defence's damage, applies area damage, plays a
 * hit animation and then goes idle. The saved stat equipDefense selects between two draw and speed
 * modes.
 */
public class Soldier {
    private int hitTimer;
    private float offsetX;
    private float startX, startY;

    /**
     * Supplies the shot origin, damage, splash values, enemy list and shared images.
     */
    final Battlefield defense;

    private Enemy target;

    private int hitFrame;
    private float lifetime;
    private float targetY;
    private float targetX;
    /**
     * Drives moveFrame, which selects the beam frame while the shot is in flight.
     */
    private int moveTimer;
    private float speed;
    private float x, y;
    private int moveFrame;
    private boolean active;
    /**
     * Splits update into a flight phase and a hit-animation phase.
     */
    private boolean arrived;

    public Soldier(Battlefield defense){
        this.defense = defense;
        active = false;
    }

    private void applyAreaDamage(){
        for (int i = 0; i < defense.enemies.getSprites().size(); i++) {
            float otherX = defense.enemies.getSprites().get(i).getCenterX();
            float otherY = defense.enemies.getSprites().get(i).getCenterY();
            int otherState = defense.enemies.getSprites().get(i).getState();
            boolean isVulnerable = otherState == 1 || otherState == 2;

            // Measured from the impact point, which update has already snapped to the struck
            // target's centre.
            float dist = GameScene.distance(otherX, otherY, x, y);

            // With the skill off the radius is 0, so nothing is hit. With it on, the struck target
            // sits at distance 0 and takes splashDamage on top of damage if its state is still 1
            // or 2.
            if (dist < Actor.scaleWidth(defense.splashRadius) && isVulnerable) {
                defense.enemies.getSprites().get(i).takeHit(defense.splashDamage, 0);
            }
        }
    }

    public void fire(Enemy e){
        int equipDefense = SaveManager.getSavedStat("equipDefense");
    	if (equipDefense == 0) {
        	// Mode 0 starts 7 scaled units left of the defence; the other mode starts 10 units
        	// lower.
        	x = defense.shotX - Actor.scaleWidth(7);
        	y = defense.shotY + Actor.scaleUniform(0);
        	startX = x;
        	startY = y;
		} else {
	        x = defense.shotX;
	        y = defense.shotY + Actor.scaleUniform(10);
	        startX = x;
	        startY = y;
		}
        lifetime = Actor.scaleWidth(2000);
        hitTimer = 0;
        moveTimer = 0;
        target = e;

        speed = defense.shotSpeed;

        // nextInt(2) gives 0 or 1, so the offset is -0.5 or +0.5 times scaled 400, that is ±200
        // scaled.
        offsetX = (GameScene.random.nextInt(2) - 0.5f) * Actor.scaleUniform(400);
        active = true;
        arrived = false;

        if (equipDefense == 0) {
        	GameScene.sounds.play(ImageAssets.cannonShot);
		} else  {
			GameScene.sounds.play(ImageAssets.electricShot);
		}
    }

    public boolean isActive(){
        return active;
    }

    public void draw(GL10 gl10) {
    	if (SaveManager.getSavedStat("equipDefense")==0) {
    		if (active) {
	    		float angle;
	    		// atan of the slope gives an angle between -90 and 90 degrees, so the ball is
	    		// turned as if it always faces right.
	    		angle = (float) ((float) Math.atan((y-startY)/(x-startX)) * 180f / Math.PI);
	    		
	    		gl10.glPushMatrix();
                gl10.glTranslatef(x, y, 0f);
                if (arrived) {
                    if(defense.splashRadius > 0){
                        // hitFrame comes from the hit timer in update and advances every 50.
                        defense.blastAnimation.setFrame(hitFrame);
                        gl10.glTranslatef(-defense.blastAnimation.getWidth() / 2.0f,
                                -defense.blastAnimation.getHeight() / 2.0f, 0f);
                        defense.blastAnimation.draw(gl10);
                    }
                } else {
                    gl10.glRotatef(angle, 0f, 0f, 1f);
                    defense.cannonBall.draw(gl10);
                }
                gl10.glPopMatrix();
                
                
                gl10.glPushMatrix();
                
                float towerOffsetX = Actor.scaleWidth(23);
                float towerOffsetY = Actor.scaleUniform(12);
                
                // The tower is painted at the shot's start point, shifted left by scaled 23 and by
                // scaled 12 on y.
                gl10.glTranslatef(startX - towerOffsetX, startY - towerOffsetY, 0f);
                defense.cannonTower.draw(gl10);
                gl10.glPopMatrix();
                
                gl10.glPushMatrix();
                
                float barrelOffsetX = Actor.scaleWidth(2);
                float barrelOffsetY = Actor.scaleUniform(18);
                
                gl10.glTranslatef(barrelOffsetX + startX, barrelOffsetY + startY, 0f);
                gl10.glRotatef(angle, 0f, 0f, 1f);
                defense.cannonBarrel.draw(gl10);
                gl10.glPopMatrix();
                
                // Hides the defence's tower and barrel for this frame. Battlefield draws shots
                // before its body, and Turret.draw sets the flag back to true.
                defense.barrelVisible = false;
	    	} 
		} else {
			if (active) {
	            gl10.glPushMatrix();

	            float angle;
	    		gl10.glTranslatef(startX, startY, 0f);
	    		angle = (float) ((float) Math.atan((y-startY)/(x-startX)) * 180f / Math.PI);
	    		// Distance from the start point to the current point. glScalef below stretches the
	    		// beam by len divided by the beam width, so a len of 300 with a width of 100 gives
	    		// 3 times.
	    		float len = (float) Math.sqrt(((y-startY) * (y-startY)) + ((x-startX) * (x-startX)));
	            if (arrived) {
	                if(defense.splashRadius > 0){
	                	defense.hitAnimation.setFrame(hitFrame);
	                    gl10.glTranslatef(x - startX, y - startY, 0f);
	                    gl10.glTranslatef(-defense.hitAnimation.getWidth() / 2.0f,
	                            -defense.hitAnimation.getHeight() / 2.0f, 0f);
	                    defense.hitAnimation.draw(gl10);
	                }
	            } else {
	            	
	            	defense.beamAnimation.setFrame(moveFrame);
	                gl10.glRotatef(angle, 0f, 0f, 1f);
	                // stretch the beam from the start point to the current position
	                gl10.glScalef((len)/defense.beam.getWidth(), 1f, 1f);
	                defense.beamAnimation.draw(gl10);
	            }

	            gl10.glPopMatrix();
	        }
		
		}
    	
    }

    public void update(){
        if(active) {
            if (arrived) {
                hitTimer += GameScene.getDelta();
                // The hit frame advances every 50 ms, and the shot goes idle after 500 ms.
                hitFrame = hitTimer / 50;
                if (hitTimer > Battlefield.blastFrames.length * 50) {
                    active = false;
                }
            } else {
                moveTimer += GameScene.getDelta();

                moveFrame = moveTimer / 50;
                // The beam timer wraps once it passes 100, so moveFrame cycles from 0 upward
                // again.
                if(moveTimer > Battlefield.beamFrames.length * 50)
                    moveTimer = 0;

                // Only state 0 hands a shot over to the defence's current target. Any other state
                // keeps the shot tracking its own target.
                if (target.getState() == 0 && defense.target != null)
                    target = defense.target;

                if (SaveManager.getSavedStat("equipDefense")==0) {
	                targetX = target.getCenterX();
	                targetY = target.getCenterY();
	                int shotSpeed = (int) ScalerHolder.instance.scaleWidth(1000);
	                // The angle goes from the fixed start point to the target's current centre,
	                // not from the shot's position. The conversion to degrees and back returns the
	                // same radians. Since atan stays between -90 and 90 degrees, the cosine is
	                // positive and x only grows.
	                float angle = (float) ((float) ((float) Math.atan((targetY - startY) / (targetX - startX)) * 180f / Math.PI) * Math.PI / 180.0);
	                x += shotSpeed * Math.cos(angle) * GameScene.getDelta() / 1000.0f;
	                y += shotSpeed * Math.sin(angle) * GameScene.getDelta() / 1000.0f;
				} else {
					targetX = target.getCenterX();
					targetY = target.getCenterY();
					// This mode flies at twice the mode-0 speed, scaled 2000 against 1000.
					int shotSpeed = (int) ScalerHolder.instance.scaleWidth(2000);
	                float angle = (float) ((float) ((float) Math.atan((targetY - startY) / (targetX - startX)) * 180f / Math.PI) * Math.PI / 180.0);
	                x += shotSpeed * Math.cos(angle) * GameScene.getDelta() / 1000.0f;
	                y += shotSpeed * Math.sin(angle) * GameScene.getDelta() / 1000.0f;
				}
                
                // Arrival tests x alone. A target to the left of the start point is therefore hit
                // on the first update.
                if (x >= targetX) {
                    x = targetX;
                    y = targetY;
                    // The direct hit lands before the splash loop, which can hit the same target
                    // again.
                    target.takeHit(defense.damage, 0);
                    arrived = true;
                    applyAreaDamage();
                }
            }
        }
    }
}
