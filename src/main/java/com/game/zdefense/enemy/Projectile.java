/*
 * Moves one bullet in a straight line from a fixed scaled start point at the angle given in
 * degrees, and expires it once it leaves the screen. launch sets the sprite, position, damage and
 * status again and returns this, so one instance can be reused. While flying the status is 10, and
 * expire sets it to 11. update must run before getTipX and getTipY give a result along the flight
 * angle, since only update sets angleRad.
 */
package com.game.zdefense.enemy;

import com.game.render.ImageSprite;
import com.game.render.layout.RatioScaler;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameScene;
import com.game.zdefense.balance.TowerTables;

import javax.microedition.khronos.opengles.GL10;

public class Projectile {
    private int hitMode;
    private int damage;
    private ImageSprite sprite;
    private float angleRad;
    private float spriteWidth;
    private float spriteHalfHeight;
    private float trailOffset;
	private float posX, posY;
    private float angleDeg;
    private int status;
    /**
     * Distance per 1000 delta units. At scale 1, a delta of 16 moves the bullet 1000 * 16 / 1000 =
     * 16 units along its angle.
     */
    private int speed = (int) ScalerHolder.instance.scaleWidth(1000);
    private float startX, startY;
    private float maxX, maxY;

    public Projectile(float angle, int damage, int gunId){
    	RatioScaler scaler = ScalerHolder.instance;
    	startX = scaler.scaleWidth(55);
		startY = scaler.scaleHeight(325);
		maxX = scaler.scaleWidth(800);
		maxY = scaler.scaleHeight(480);
    	// launch copies startX and startY, so those must be set first.
    	launch(angle, damage, gunId);
    }

    public int getDamage(){
        return damage;
    }

    public void draw(GL10 gl10){
        gl10.glPushMatrix();
        gl10.glTranslatef(posX, posY, 0f);
        gl10.glRotatef(angleDeg, 0f, 0f, 1f);
        // Moves the sprite back by 10% of its width and by half its height, so it rotates about a
        // point near its tail on its centre line.
        gl10.glTranslatef(-trailOffset, -spriteHalfHeight, 0f);
        // The sprite stays hidden until the bullet passes scaled x 60, although it still moves and
        // can expire.
        if (posX > Actor.scaleWidth(60)) {
        	sprite.draw(gl10);
        }

        gl10.glPopMatrix();
    }

    public Projectile launch(float angle, int damage, int gunId){
        sprite = TowerTables.getBulletSprite(gunId);
        posX = startX;
        posY = startY;
        angleDeg = angle;
        status = 10;
        this.damage = damage;
        hitMode = 2;

        spriteWidth = sprite.getWidth();
        trailOffset = 0.1f * spriteWidth;
        spriteHalfHeight = 0.5f * sprite.getHeight();

        return this;
    }

    /**
     * The tip lies at 90% of the sprite width along angleRad. Before the first update angleRad is
     * 0, so the tip lies straight to the right.
     */
    public float getTipX(){
        return (float) (posX + spriteWidth * Math.cos(angleRad) * 0.9f);
    }

    public float getTipY(){
        return (float) (posY + spriteWidth * Math.sin(angleRad) * 0.9f);
    }

    public int getStatus(){
        return status;
    }

    public int getHitMode(){
        return hitMode;
    }

    public void expire(){
        status = 10 + 1;
    }

    public void update(){
        angleRad = (float) (angleDeg * Math.PI / 180.0);

        posX = (float) (posX + speed * Math.cos(angleRad) * GameScene.getDelta() / 1000.0);
        posY = (float) (posY + speed * Math.sin(angleRad) * GameScene.getDelta() / 1000.0);
        // Only the right edge bounds x, while y is bounded on both sides by 0 and maxY.
        if (posY > maxY || posY < 0f || posX > maxX) {
            expire();
        }
    }
}
