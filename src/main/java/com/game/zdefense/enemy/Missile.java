/*
 * Drives one strike from launch to finish: launch sets the type, target and starting position and
 * enters state 1, update advances it by GameScene.getDelta after an optional delay, draw renders
 * it per type group, and explodeInRange applies damage and camera shake. Types 1-3 ride a carrier
 * moving right and drop diagonally once it passes them, types 4-6 fly diagonally from the top, and
 * types 7-9 play in place at the target. State 2 shows the explosion for types 1-6, state 0 marks
 * the object finished, and launch can rearm the same object.
 */
package com.game.zdefense.enemy;

import com.game.render.AlignedAnimation;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.balance.StageManager;
import com.game.zdefense.battle.SpriteManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * 导弹/飞弹效果类
 */
public class Missile {
    private Camera camera;  // 相机
    private int state;  // 当前状态：0-未激活，1-移动中，2-爆炸中
    private int stateTime;  // 当前状态持续时间
    private int type;  // 飞弹类型
    private float x;  // 当前x坐标
    private float y;  // 当前y坐标
    private float startX = 0;  // 载具x坐标，用于水平移动效果
    private float startY = 0;  // 载具y坐标
    private float targetX;  // 目标x坐标
    private float targetY;  // 目标y坐标
    /**
     * Cleared by the first explodeInRange, so each launch damages enemies at most once.
     */
    private boolean active;  // 是否尚未造成伤害
    private AlignedAnimation frames[];  // 精灵帧动画
    private SpriteManager enemies;  // 敌人精灵管理器
    private int frameIndex;  // 当前帧索引
    private int blastRadius;  // 爆炸作用范围
    private int frameCounts[];  // 各动画的帧数
    private float screenWidth;  // 屏幕宽度
    private float screenHeight;  // 屏幕高度
    private int damage;  // 伤害值
    private int duration;  // 状态持续时间
    private int delay;  // 延迟发射时间
    private boolean withSound;  // 是否播放音效

    /**
     * 重新启动飞弹
     * 
     * @param type 飞弹类型
     * @param damage 伤害值
     * @param duration 状态持续时间
     * @param x 目标x坐标
     * @param y 目标y坐标
     * @param delay 延迟发射时间
     * @param withSound 是否播放音效
     * @return 飞弹对象
     */
    public Missile launch(int type,int damage,int duration,float x,float y,int delay,boolean withSound) {
        this.type = type;
        this.withSound = withSound;
        stateTime = 0;
        this.delay = delay;
        state = 1;
        active = true;
        this.targetX = x;
        this.targetY = y;
        this.frameIndex = 0;
        this.frames = StageManager.getConfig(type).animations;
        this.frameCounts = StageManager.getConfig(type).frameCounts;
        // The blast radius uses the height scale factor and is truncated to whole units.
        this.blastRadius = (int) ScalerHolder.instance.scaleHeight(StageManager.getConfig(type).radius);
        this.damage = damage;
        this.duration = duration;
        // With a non-positive damage the switch is skipped, so x, y, startX and startY keep their
        // previous values (zero for a fresh object).
        if (this.damage > 0) {
            switch (type) {
                case 1:
                case 2:
                case 3: {
                    // Types 1-3: the carrier starts 300 scaled units left of the origin, and the
                    // missile waits on a 45-degree line from the target. Its x offset equals its
                    // height above the target. Example at unit scale with screenHeight = 480 and
                    // target (400, 200): startY = 310 (limit 370), so the missile starts at (290,
                    // 310).
                    this.startX = -ScalerHolder.instance.scaleUniform(300);
                    float maxY;
                    // maxY caps the carrier 110 scaled units below screenHeight.
                    maxY = screenHeight - ScalerHolder.instance.scaleUniform(110);
                    this.startY = this.targetY + ScalerHolder.instance.scaleUniform(110);
                    if (this.startY>maxY) {
                        this.startY = maxY;
                    }
                    this.x = this.targetX - (this.startY - this.targetY);
                    this.y = this.startY;
                    break;
                }
                case 4:
                case 5:
                case 6: {
                    // Types 4-6 start at height screenHeight on the same diagonal. Example with
                    // screenHeight = 480 and target (400, 200): the start is (120, 480).
                    this.x = this.targetX - screenHeight + this.targetY;
                    this.y = screenHeight;
                    break;
                }
                case 7:
                case 8:
                case 9: {
                    this.x = this.targetX;
                    this.y = this.targetY;
                    break;
                }
            }
        }
        return this;
    }

    /**
     * 绘制飞弹
     * 
     * @param gl 绘图上下文
     */
    public void draw(GL10 gl) {
        // Nothing is drawn while the launch delay is still positive.
        if (this.delay <= 0) {
            switch (this.type) {
                case 1:
                case 2:
                case 3: {

                    // The carrier is two animations, frames[2] at startY and frames[3] 110 scaled
                    // units lower, sharing the missile's frame index; it is hidden once startY
                    // reaches scaled 500.
                    if (this.startY < ScalerHolder.instance.scaleUniform(500)) {
                        gl.glPushMatrix();
                        gl.glTranslatef(startX, startY, 0);
                        frames[2].setFrame(frameIndex);
                        frames[2].draw(gl);
                        gl.glPopMatrix();
                        gl.glPushMatrix();
                        gl.glTranslatef(startX, startY -ScalerHolder.instance.scaleUniform(110), 0);
                        frames[3].setFrame(frameIndex);
                        frames[3].draw(gl);
                        gl.glPopMatrix();
                    }
                    // Until the carrier reaches the missile's x the missile stays hidden; from
                    // then until impact it is drawn tilted 45 degrees to match its path.
                    if (this.state == 1 && startX>=x) {

                        gl.glPushMatrix();
                        gl.glTranslatef(x, y, 0);
                        gl.glRotatef(45, 0, 0, 1);
                        gl.glTranslatef(-frames[0].getWidth() / 2, frames[0].getHeight() / 4, 0);
                        frames[0].setFrame(frameIndex);
                        frames[0].draw(gl);
                        gl.glPopMatrix();
                    }
                    if (this.state == 2) {
                        gl.glPushMatrix();
                        gl.glTranslatef(x, y, 0);
                        gl.glScalef(1.5f, 1.5f, 1);
                        gl.glTranslatef(-frames[1].getWidth() / 2,
                                -frames[1].getHeight() / 2, 0);
                        // The blast fades linearly with stateTime, for example alpha 0.75 at 250
                        // ms, while the frame count decides when state 0 ends it.
                        gl.glColor4f((1000-stateTime) / 1000.f, (1000-stateTime) / 1000.f, (1000-stateTime) / 1000.f, (1000-stateTime) / 1000.f);

                        frames[1].setFrame(frameIndex);
                        frames[1].draw(gl);
                        gl.glColor4f(1, 1, 1, 1);

                        gl.glPopMatrix();
                    }
                    break;
                }
                case 4:
                case 5:
                case 6: {
                    if (this.state == 1) {
                        gl.glPushMatrix();
                        gl.glTranslatef(x, y, 0);
                        gl.glRotatef(45, 0, 0, 1);
                        gl.glTranslatef(-frames[0].getWidth() / 2, frames[0].getHeight() / 4, 0);
                        frames[0].setFrame(frameIndex);
                        frames[0].draw(gl);
                        gl.glPopMatrix();
                    }
                    if (this.state == 2) {
                        gl.glPushMatrix();
                        gl.glTranslatef(x, y, 0);
                        gl.glScalef(1.5f, 1.5f, 1);
                        gl.glTranslatef(-frames[1].getWidth() / 2,
                                -frames[1].getHeight() / 2, 0);
                        gl.glColor4f((1000-stateTime) / 1000.f, (1000-stateTime) / 1000.f, (1000-stateTime) / 1000.f, (1000-stateTime) / 1000.f);

                        frames[1].setFrame(frameIndex);
                        frames[1].draw(gl);
                        gl.glColor4f(1, 1, 1, 1);

                        gl.glPopMatrix();
                    }
                    break;
                }
                case 7:
                case 8:
                case 9: {
                    if (this.state == 1) {
                        gl.glPushMatrix();
                        gl.glTranslatef(x, y, 0);
                        // Types 7-9 draw unrotated, centred horizontally on the target and raised
                        // by a fifth of the frame height.
                        gl.glTranslatef(-frames[0].getWidth() / 2, -frames[0].getHeight() / 5, 0);
                        frames[0].setFrame(frameIndex);
                        frames[0].draw(gl);
                        gl.glPopMatrix();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 飞弹是否存活
     * 
     * @return 如果飞弹处于活动状态返回true，否则返回false
     */
    public boolean isAlive() {
        return this.state != 0;
    }

    /**
     * 更新飞弹状态
     */
    public void update() {
        // The check is >=, so a zero delay still spends one update counting down, and that update
        // is the one that plays the launch sound.
        if (this.delay >= 0) {
            this.delay -= GameScene.getDelta();
            // The launch sound plays for types 1-6 only, on the frame the delay goes negative.
            if (this.delay < 0 && withSound) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3: {
                        GameScene.sounds.play(ImageAssets.missileLaunch);

                        break;
                    }
                    case 4:
                    case 5:
                    case 6: {
                        GameScene.sounds.play(ImageAssets.missileLaunch);
                        break;
                    }
                }
            }
        } else {
            stateTime += GameScene.getDelta();
            switch (this.type) {
                case 1:
                case 2:
                case 3: {
                    // The carrier keeps moving right at scaled 1000 per second in every state,
                    // including the explosion.
                    this.startX += Actor.scaleWidth(1000) * GameScene.getDelta()
                            / 1000.0f;
                    if (this.state == 1) {
                        // Once the carrier reaches the missile, the missile's x follows the
                        // carrier and its y drops at scaled 1000 per second; at unit scale this
                        // gives the 45-degree path. Example with the launch case (290, 310) to
                        // (400, 200): the carrier needs 0.59 s to travel from -300 to 290, then
                        // both coordinates reach the target 0.11 s later.
                        if (this.startX>=this.x) {
                            this.x = this.startX;
                            this.y -= Actor.scaleUniform(1000) * GameScene.getDelta()
                                    / 1000.0f;
                        }
                        // Frames advance every 80 ms and loop over the flight animation: stateTime
                        // 250 gives frame 3 when there are at least 4 frames.
                        frameIndex = stateTime / 80 % this.frameCounts[0];
                        // Impact fires when either axis passes the target, and the position snaps
                        // to the target so the blast is centred there; advanceState moves to state
                        // 2 with the clocks reset.
                        if (this.x>= this.targetX || this.y<=this.targetY) {
                            if (withSound) {
                                GameScene.sounds.play(ImageAssets.missileHit);
                            }
                            advanceState();
                            this.x = this.targetX;
                            this.y = this.targetY;
                        }
                    } else if (this.state == 2) {
                        // Called on every state-2 update, but active limits the damage to the
                        // first call.
                        explodeInRange(this.x, this.y, this.blastRadius);
                        frameIndex = stateTime / 80;
                        // The object finishes after frameCounts[1] frames of 80 ms each, e.g. 10
                        // frames end it at stateTime 800.
                        if (frameIndex > this.frameCounts[1] - 1) {
                            this.state = 0;
                            stateTime = 0;
                        }
                    }
                    break;
                }
                case 4:
                case 5:
                case 6: {
                    if (this.state == 1) {
                        // Both axes move each update at the same nominal rate, x with the width
                        // factor and y with the uniform factor.
                        this.x += Actor.scaleWidth(1000) * GameScene.getDelta()
                                / 1000.0f;
                        this.y -= Actor.scaleUniform(1000) * GameScene.getDelta()
                                / 1000.0f;
                        frameIndex = stateTime / 80 % this.frameCounts[0];
                        if (this.x>= this.targetX || this.y<=this.targetY) {
                            if (withSound) {
                                GameScene.sounds.play(ImageAssets.missileHit);
                            }
                            advanceState();
                            this.x = this.targetX;
                            this.y = this.targetY;
                        }
                    } else if (this.state == 2) {
                        explodeInRange(this.x, this.y, this.blastRadius);
                        frameIndex = stateTime / 80;
                        if (frameIndex > this.frameCounts[1] - 1) {
                            this.state = 0;
                            stateTime = 0;
                        }
                    }
                    break;
                }
                case 7:
                case 8:
                case 9: {
                    if (this.state == 1) {
                        // Types 7-9 deal damage from frame 2, that is 160 ms after the delay ends,
                        // and finish after frameCounts[0] frames.
                        frameIndex = stateTime / 80;
                        if (frameIndex>=2){
                            explodeInRange(this.x, this.y, this.blastRadius);

                        }
                        // stateTime is not zeroed on this path; the next launch resets it.
                        if (frameIndex > this.frameCounts[0] - 1) {
                            this.state = 0;

                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Moves to the next state and restarts its clock and animation from frame 0.
     */
    private void advanceState() {
        state += 1;
        stateTime = 0;
        frameIndex = 0;
    }

    /**
     * centerX and centerY are the blast centre and radius is its radius.
     */
    private void explodeInRange(float centerX, float centerY, float radius) {
        if (this.active) {
            // The size is read once before the loop, and each index is fetched again from
            // getSprites for every call.
            int len = enemies.getSprites().size();
            for (int i = 0; i < len; i++) {
                if (GameScene.distance(enemies.getSprites().get(i).getCenterX(),
                        enemies.getSprites().get(i).getCenterY(), centerX,
                        centerY) < radius) {
                    // Enemies in range with state 0 or 4 are skipped; every other one receives
                    // takeHit with the missile damage and then applyStatus with type, damage and
                    // duration.
                    if (enemies.getSprites().get(i).getState()!=0&&enemies.getSprites().get(i).getState()!=4) {
                        enemies.getSprites().get(i).takeHit(damage, 1);
                        enemies.getSprites().get(i).applyStatus(type, damage, duration);
                    }
                }
            }
            // active is cleared even when no enemy was in range, so any later call does nothing.
            active = false;
            // Types 1-6 request shake 10 and types 7-9 request 7; Camera keeps only the strongest
            // pending shake.
            switch (type) {
                case 1:
                case 2:
                case 3: {
                    this.camera.shake(10);
                    break;
                }
                case 4:
                case 5:
                case 6: {
                    this.camera.shake(10);

                    break;
                }
                case 7:
                case 8:
                case 9: {
                    this.camera.shake(7);

                    break;
                }
            }

        }
    }

    /**
     * 获取目标Y坐标
     * 
     * @return 目标Y坐标
     */
    public float getTargetY() {
        return this.targetY;
    }

    /**
     * 构造函数
     * 
     * @param type 飞弹类型
     * @param damage 伤害值
     * @param duration 状态持续时间
     * @param targetX 目标x坐标
     * @param targetY 目标y坐标
     * @param delay 延迟发射时间
     * @param enemies 敌人精灵管理器
     * @param withSound 是否播放音效
     * @param camera 相机
     */
    public Missile(int type, int damage, int duration, float targetX, float targetY,
            int delay, SpriteManager enemies, boolean withSound,
            Camera camera) {
        // camera and enemies are used only later, in explodeInRange. screenHeight must be set
        // before launch, which reads it to place types 1-6.
        this.camera = camera;
        this.enemies = enemies;
        this.screenHeight = ScalerHolder.instance.scaleUniform(480);
        this.screenWidth = ScalerHolder.instance.scaleWidth(800);
        // The constructor only wires the dependencies and delegates to launch, so a fresh missile
        // and a relaunched one share the same setup.
        this.launch(type, damage, duration, targetX, targetY, delay, withSound);
    }
}
