package com.game.zdefense.enemy;

import android.graphics.RectF;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.balance.UnitStats;
import com.game.zdefense.battle.SpriteManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the cannon and a pool of 5 soldiers. It keeps one target from the stage and fires one
 * soldier per cooldown.
 */
public class Battlefield {
    Enemy target;
    static final int[] ringFrames = new int[] {
            39, 379
    };
    
    private Turret cannon;

    float centerY;
    private float baseY;
    private float shortRangeY;
    private float longRangeY;
    float lastX;
    private float baseX;
    float spawnX;
    int waveSize;
    private Soldier[] soldiers;
    boolean barrelVisible;
    SpriteManager stage;
    private RectF bounds;
    private int fireInterval;
    private int fireCooldown; // fire right away

    float bonusDuration;
    int bonusAmount;

    static ImageSprite cannonBody, cannonBarrel, flameSprite, targetRing;

    static AlignedAnimation centerSprites, digitSprites, bonusSprites;

    private float range;

    public Battlefield(int fieldSide, SpriteManager gameStage, GameImageTable fieldImages){
        soldiers = new Soldier[5];
        baseX = Actor.scaleWidth(20);
        shortRangeY = Actor.scaleUniform(280);
        longRangeY = Actor.scaleUniform(360);
        barrelVisible = true;

        // Side 0 sits at the long-range height (scaled 360), and every other side at scaled 280.
        if(fieldSide == 0){
            baseY = longRangeY;
        } else {
            baseY = shortRangeY;
        }

        cannon = new Turret(this);
        lastX = baseX;
        spawnX = Actor.scaleWidth(100);
        bounds = new RectF();
        bounds.set(Actor.scaleWidth(100), Actor.scaleUniform(0), Actor.scaleWidth(750), Actor.scaleUniform(480));
        range = Actor.scaleWidth(600);
        stage = gameStage;
        cannonBody = new ImageSprite(fieldImages, 365, ScaleMode.KeepRatio);
        cannonBarrel = new ImageSprite(fieldImages, 39, ScaleMode.KeepRatio);
        centerSprites = new AlignedAnimation(fieldImages, ringFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
        flameSprite = new ImageSprite(fieldImages, 371, ScaleMode.KeepRatio);
        targetRing = new ImageSprite(fieldImages, 364, ScaleMode.KeepRatio);

        digitSprites = new AlignedAnimation(fieldImages, digitFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
        bonusSprites = new AlignedAnimation(fieldImages, bonusFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
        reset();
    }

    /**
     * This takes the first idle soldier. If all 5 are busy, nothing fires and the cooldown stays
     * expired, so firing is retried on the next update.
     */
    private void fireAt(Enemy e){
        for(int i = 0; i < soldiers.length; i++){
            if(!soldiers[i].isActive()){
                soldiers[i].fire(e);
                fireCooldown = fireInterval;
                cannon.setFadeIn(0f);
                break;
            }
        }
    }

    /**
     * Picks the first sprite in stage order that has state 1 or 2 and lies within range of the
     * base, not the nearest one.
     */
    private boolean findTarget(){
        for(int i = 0; i < stage.getSprites().size(); i++){
            float x = stage.getSprites().get(i).getCenterX();
            float y = stage.getSprites().get(i).getCenterY();
            int state = stage.getSprites().get(i).getState();
            boolean isActive = state == 1 || state == 2;

            if(GameScene.distance(x, y, baseX, baseY) < range && isActive) {
                target = stage.getSprites().get(i);

                return true;
            }
        }

        return false;
    }

    public void reset() {
        fireCooldown = 0;
        fireInterval = 1500;
        bonusDuration = 0.0f;
        bonusAmount = 0;
        waveSize = UnitStats.getValue(5);
        if(SkillLevels.getSkillLevel(6) > 0){
            bonusDuration = 120f;
            // The bonus is a percentage of waveSize: a wave size of 40 with a value of 25 gives
            // 10. bonusDuration (120) serves as the soldiers' area radius.
            bonusAmount = (waveSize * UnitStats.getValue(6)) / 100;
        }
        target = null;

        // Fresh soldiers drop any shots still in flight.
        for(int i = 0 ; i < soldiers.length; i++){
            soldiers[i] = new Soldier(this);
        }

        cannon.setup(0, 0);
    }

    public void draw(GL10 gl10) {
        for (int i = 0; i < soldiers.length; i++) {
            soldiers[i].draw(gl10);
        }
        gl10.glPushMatrix();
        gl10.glTranslatef(baseX, baseY, 0f);
        cannon.draw(gl10);
        gl10.glPopMatrix();
    }

    public void update() {
        cannon.update();
        lastX = baseX;
        centerY = baseY + cannon.getYOffset();

        // Targets in state 0 or 3 are dropped so a live one can be found.
        if (target != null && (target.getState() == 0 || target.getState() == 3)) {
            target = null;
        }
        if (target == null) {
            findTarget();
        }
        // The cooldown counts down by delta in ms and may go below zero. The next shot sets it
        // back to 1500.
        if (fireCooldown > 0) {
            fireCooldown -= GameScene.getDelta();
        } else if (target != null) {
            fireAt(target);
        } else {
            if (findTarget()) {
                fireAt(target);
            }
        }

        for (int i = 0; i < soldiers.length; i++) {
            soldiers[i].update();
        }
    }

    /**
     * Soldier times its hit animation with this length: 10 frames * 50 ms = 500 ms.
     */
    static final int[] digitFrames = new int[] {
            79, 80, 81, 82, 83, 84, 85, 86, 87, 88
    };
    
    private static final int[] bonusFrames = new int[] {
            64, 65, 67, 67
    };
	

}
