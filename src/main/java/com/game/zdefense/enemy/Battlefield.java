/*
 * Holds one defence's position, stats and shared images, and drives its shots each frame. Each
 * update advances the Turret body, refreshes the shot origin, releases a target in state 0 or 3,
 * searches for a new one when needed, and counts the cooldown down before firing. The five Soldier
 * shots read shotX, shotY, damage, splashRadius, the enemy list and the static images straight
 * from this object. reset reloads damage and splash from UnitStats and SkillLevels, and it must
 * run before any update because it creates the shots.
 */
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
 * A defence: its sprite and a pool of 5 shots. It keeps one target from the enemies and fires one
 * shot per cooldown.
 */
public class Battlefield {
    Enemy target;
    /**
     * Its length of 2 sets the beam cycle in Soldier: moveTimer wraps once it passes 2 * 50 = 100.
     */
    static final int[] beamFrames = new int[] {
            GameImageTable.beam1, GameImageTable.beam2
    };
    
    private Turret body;

    /**
     * Origin for new shots. update rewrites it each frame as baseY plus the body's offset.
     */
    float shotY;
    private float baseY;
    private float lowerY;
    private float upperY;
    float shotX;
    private float baseX;
    float shotSpeed;
    int damage;
    private Soldier[] shots;
    boolean barrelVisible;
    SpriteManager enemies;
    private RectF bounds;
    private int fireInterval;
    /**
     * Counts down by GameScene.getDelta and may go below zero. A shot can fire only once it is at
     * or under 0.
     */
    private int fireCooldown; // fire right away

    /**
     * Stored unscaled. Soldier scales it with Actor.scaleWidth for its distance test, and plays
     * the hit animation only while it is above 0.
     */
    float splashRadius;
    int splashDamage;

    /**
     * These fields are static, so each constructed Battlefield replaces them for every instance.
     */
    static ImageSprite cannonBall, beam, cannonBarrel, cannonTower;

    static AlignedAnimation beamAnimation, blastAnimation, hitAnimation;

    private float range;

    public Battlefield(int side, SpriteManager enemies, GameImageTable imageTable){
        shots = new Soldier[5];
        baseX = Actor.scaleWidth(20);
        lowerY = Actor.scaleUniform(280);
        upperY = Actor.scaleUniform(360);
        barrelVisible = true;

        // Side 0 sits at the upper height (scaled 360), and every other side at scaled 280.
        if(side == 0){
            baseY = upperY;
        } else {
            baseY = lowerY;
        }

        // The body must exist before reset runs, because reset calls body.setup.
        body = new Turret(this);
        shotX = baseX;
        shotSpeed = Actor.scaleWidth(100);
        bounds = new RectF();
        bounds.set(Actor.scaleWidth(100), Actor.scaleUniform(0), Actor.scaleWidth(750), Actor.scaleUniform(480));
        // findTarget measures this range from (baseX, baseY), not from the shot origin.
        range = Actor.scaleWidth(600);
        this.enemies = enemies;
        cannonBall = new ImageSprite(imageTable, 365, ScaleMode.KeepRatio);
        beam = new ImageSprite(imageTable, GameImageTable.beam1, ScaleMode.KeepRatio);
        beamAnimation = new AlignedAnimation(imageTable, beamFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
        cannonBarrel = new ImageSprite(imageTable, 371, ScaleMode.KeepRatio);
        cannonTower = new ImageSprite(imageTable, 364, ScaleMode.KeepRatio);

        blastAnimation = new AlignedAnimation(imageTable, blastFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
        hitAnimation = new AlignedAnimation(imageTable, hitFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
        // This must come after the shot array and the body are created, because reset fills every
        // slot and sets up the body.
        reset();
    }

    /**
     * This takes the first idle shot. If all 5 are busy, nothing fires and the cooldown stays
     * expired, so firing is retried on the next update.
     */
    private void fireAt(Enemy e){
        for(int i = 0; i < shots.length; i++){
            if(!shots[i].isActive()){
                shots[i].fire(e);
                fireCooldown = fireInterval;
                body.setFadeIn(0f);
                break;
            }
        }
    }

    /**
     * Scans enemies in list order and keeps the first one within range whose state is 1 or 2,
     * which need not be the nearest. If none qualifies it returns false and leaves target
     * unchanged.
     */
    private boolean findTarget(){
        for(int i = 0; i < enemies.getSprites().size(); i++){
            float x = enemies.getSprites().get(i).getCenterX();
            float y = enemies.getSprites().get(i).getCenterY();
            int state = enemies.getSprites().get(i).getState();
            boolean isActive = state == 1 || state == 2;

            if(GameScene.distance(x, y, baseX, baseY) < range && isActive) {
                target = enemies.getSprites().get(i);

                return true;
            }
        }

        return false;
    }

    public void reset() {
        fireCooldown = 0;
        // Copied into fireCooldown after each shot. With a delta of 16 the cooldown takes 94
        // updates to reach 0 or below.
        fireInterval = 1500;
        splashRadius = 0.0f;
        splashDamage = 0;
        damage = UnitStats.getValue(5);
        if(SkillLevels.getSkillLevel(6) > 0){
            splashRadius = 120f;
            // The splash damage is a percentage of damage: a damage of 40 with a value of 25 gives
            // 10. splashRadius (120) is the shots' area radius.
            splashDamage = (damage * UnitStats.getValue(6)) / 100;
        }
        target = null;

        // Fresh shots drop any shots still in flight.
        for(int i = 0 ; i < shots.length; i++){
            shots[i] = new Soldier(this);
        }

        // Type 0 at tower level 0. Turret draws its top and glow layers only at level 2.
        body.setup(0, 0);
    }

    public void draw(GL10 gl10) {
        for (int i = 0; i < shots.length; i++) {
            shots[i].draw(gl10);
        }
        gl10.glPushMatrix();
        gl10.glTranslatef(baseX, baseY, 0f);
        body.draw(gl10);
        gl10.glPopMatrix();
    }

    public void update() {
        body.update();
        shotX = baseX;
        shotY = baseY + body.getYOffset();

        // This matches the active states in findTarget: 1 and 2 keep a target, while 0 and 3
        // release it.
        if (target != null && (target.getState() == 0 || target.getState() == 3)) {
            target = null;
        }
        if (target == null) {
            findTarget();
        }
        // Each update either counts down or tries to fire, never both, so a shot goes out on the
        // update after the cooldown runs out.
        if (fireCooldown > 0) {
            fireCooldown -= GameScene.getDelta();
        } else if (target != null) {
            fireAt(target);
        } else {
            // Reached only when the search above found nothing, so the scan runs again before this
            // frame gives up.
            if (findTarget()) {
                fireAt(target);
            }
        }

        // Shots update after firing, so a shot fired this frame also moves this frame.
        for (int i = 0; i < shots.length; i++) {
            shots[i].update();
        }
    }

    /**
     * Its length of 10 sets the hit phase in Soldier: a shot goes idle once hitTimer passes 10 *
     * 50 = 500.
     */
    static final int[] blastFrames = new int[] {
            79, 80, 81, 82, 83, 84, 85, 86, 87, 88
    };
    
    private static final int[] hitFrames = new int[] {
            64, 65, 67, 67
    };
	

}
