/*
 * Draws and animates the body of a defence from sprites that StageManager supplies by type and
 * tower level. setup must run before draw or update, because it loads those sprites and sets
 * heightFactor. Each update picks the animation frame from elapsed time and raises fadeIn back
 * toward 1 after Battlefield resets it with setFadeIn(0) on each shot. draw stacks the top ring,
 * tower animation, barrel and glow, and skips the tower and barrel while a mode-0 shot has cleared
 * defense.barrelVisible.
 */
package com.game.zdefense.enemy;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;
import com.game.zdefense.GameScene;
import com.game.zdefense.SaveManager;
import com.game.zdefense.balance.StageManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * The body of a defence. The tower and glow animate from elapsed time.
 */
public class Turret {
    final Battlefield defense;
    private float fadeIn;
    private float yOffset;
    private ImageSprite baseSprite;
    private ImageSprite topSprite;
    /**
     * The tower is offset on y by -(0.5 - heightFactor) times its height. Type 0 gives -0.25 times
     * the height, and type 1 gives -0.5 times.
     */
    private float heightFactor;
    private AlignedAnimation towerAnimation;
    private AlignedAnimation glowAnimation;
    private int level;
    private int frame;

    public Turret(Battlefield defense){
        this.defense = defense;
    }

    public float getYOffset(){
        return yOffset;
    }

    public void setFadeIn(float value){
        fadeIn = value;
    }

    public void setup(int type, int towerLevel){
        // level holds towerLevel, not type, and draw's top and glow layers show only when it
        // equals 2.
        level = towerLevel;
        baseSprite = StageManager.getLevelSprite(type, towerLevel);
        topSprite = StageManager.getRingSprite(type);
        towerAnimation = StageManager.getTowerAnimation(type);
        glowAnimation = StageManager.getGlowAnimation();
        yOffset = 0.0f;
        fadeIn = 1.0f;
        frame = 0;

        // The switch has no default, so any type outside 0 to 3 keeps the previous heightFactor.
        switch(type){
            case 0:
                heightFactor = 0.25f;
                break;
            case 1:
                heightFactor = 0.0f;
                break;
            case 2:
                heightFactor = 0.2f;
                break;
            case 3:
                heightFactor = 0.05f;
                break;
        }
    }

    public void draw(GL10 gl10) {
        if(level == 2){
            gl10.glPushMatrix();
            // Centres the top sprite on the origin, then shifts it by a third of its height in
            // negative y.
            gl10.glTranslatef(0f, -topSprite.getHeight() / 3.0f, 0f);
            gl10.glTranslatef(-topSprite.getWidth() / 2.0f, -topSprite.getHeight() / 2.0f, 0f);
            topSprite.draw(gl10);
            gl10.glPopMatrix();
        }
        gl10.glPushMatrix();
        gl10.glTranslatef(0f, yOffset, 0f);
        // This flag is false only for a frame in which a mode-0 shot drew the tower and barrel at
        // its own start point.
        if (defense.barrelVisible) {
            gl10.glPushMatrix();
            gl10.glTranslatef(-Actor.scaleWidth(30), -towerAnimation.getHeight() * (0.5f - heightFactor), 0f);
            towerAnimation.setFrame(frame);
            towerAnimation.draw(gl10);
            gl10.glPopMatrix();
        } 
        if (SaveManager.getSavedStat("equipDefense")==0) {
            gl10.glPushMatrix();
            float barrelX = -Actor.scaleWidth(6);
    		float barrelY = Actor.scaleUniform(18);
            gl10.glTranslatef(barrelX, barrelY, 0f);
            if (defense.barrelVisible)
            	defense.cannonBarrel.draw(gl10);
            // This reset happens only in mode 0, so a shot's hide lasts a single frame.
            defense.barrelVisible = true;
            gl10.glPopMatrix();
		} 
        if(level == 2){
            gl10.glPushMatrix();
            gl10.glTranslatef(-glowAnimation.getWidth() / 2.0f, -glowAnimation.getHeight() / 2.0f, 0f);
            glowAnimation.setFrame(frame);
            glowAnimation.draw(gl10);
            gl10.glPopMatrix();
        }
        gl10.glPopMatrix();
    }

    public void update(){
        // Rising by delta / 500 per update, fadeIn climbs from 0 back to 1 after about 500 delta
        // units.
        if(fadeIn < 1){
            fadeIn += GameScene.getDelta() / 500.0f;
        }

        // The offset is always 0, so Battlefield.shotY equals baseY.
        yOffset = 0;

        // Gives frames 0 to 9, advancing every 80. For example, an elapsed value of 1000 gives 12
        // % 10 = 2.
        frame = (int)(((GameScene.getElapsed() / 80)%10));
    }
}
