package com.game.zdefense.enemy;

import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.balance.StageManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * 技能按钮类，表示战斗中的技能栏按钮
 */
public class TowerButton extends SpriteButton {
    private float centerX;  // 中心X坐标
    private float centerY;  // 中心Y坐标
    private float glowScale;  // 缩放比例
    private boolean ready;  // 是否已充满（就绪）
    private boolean highlighted;  // 是否高亮
    private float flashTimer;  // 闪烁计时器
    private float cooldownScale;  // 冷却遮罩的纵向缩放
    private float time;  // 时间
    private float pulse;  // 脉冲值
    private int missileType = 0;  // 飞弹类型
    private GameImageTable imageTable;  // 图片表
    private ImageSprite lowPowerSprite;  // 警告精灵
    private ImageSprite cooldownMask;  // 冷却遮罩精灵
    private ImageSprite glowSprite;  // 光晕精灵

    private final int cooldownTime = 300;  // 固定值，未使用
    private float homeX;  // 初始中心X坐标
    private float homeY;  // 初始中心Y坐标

    /**
     * 构造函数，创建技能按钮
     * 
     * @param imageTable 图片表
     * @param missileType 飞弹类型
     * @param mode 缩放模式
     * @param x x坐标
     * @param y y坐标
     */
    public TowerButton(GameImageTable imageTable, int missileType, ScaleMode mode,
            float x, float y) {
        // The button's sprite resource is StageManager.slotIcon of the missile type.
        super(imageTable, StageManager.slotIcon(missileType), mode, x, y);
        this.glowScale = 1;
        this.ready = false;
        this.highlighted = false;
        this.flashTimer = 0;
        this.imageTable = imageTable;
        this.missileType = missileType;
        this.lowPowerSprite = new ImageSprite(
                this.imageTable, GameImageTable.low_power, ScaleMode.KeepRatio);
        this.cooldownMask = new ImageSprite(
                imageTable, GameImageTable.assist_disable, ScaleMode.KeepRatio);
        this.glowSprite = new ImageSprite(
                imageTable, GameImageTable.assist1_light, ScaleMode.KeepRatio);
        // The centre uses the same scaling as SpriteButton's x and y, so glow, flash, alert and mask
        // line up with the drawn button.
        centerX = ScalerHolder.instance.scaleWidth(x)+ getCurrentSprite().getWidth() / 2;
        centerY =ScalerHolder.instance.scaleUniform(y)+ getCurrentSprite().getHeight() / 2;
        this.pulse = 0;
        this.homeX = this.centerX;
        this.homeY= this.centerY;
    }

    private void drawFlash(GL10 gl, float scale, float alpha) {
        gl.glPushMatrix();
        gl.glTranslatef(this.centerX, this.centerY, 0);
        gl.glScalef(scale, scale, 1);
        gl.glTranslatef(-this.glowSprite.getWidth() / 2, -this.glowSprite.getHeight() / 2, 0);
        gl.glColor4f(alpha, alpha, alpha,alpha);
        this.glowSprite.draw(gl);
        gl.glColor4f(1, 1, 1,1);

        gl.glPopMatrix();
    }

    /**
     * 设置缩放比例
     * 
     * @param scale 缩放比例
     */
    @Override
    public void setScale(float scale) {
        // glowScale mirrors the button scale, so the glow and flash rings grow with a pressed button.
        this.glowScale = scale;
        super.setScale(scale);
    }

    /**
     * 设置飞弹类型
     * 
     * @param missileType 飞弹类型
     */
    public void setMissileType(int missileType) {
        // Only the sprite changes; the hit bounds keep the size of the first sprite. The cooldown
        // mask is reset to fully covered until setCooldown is called.
        super.setSprite(new ImageSprite(imageTable,
                StageManager.slotIcon(missileType), ScaleMode.KeepRatio));
        this.missileType = missileType;
        this.cooldownScale = 1;
    }

    /**
     * 绘制技能按钮
     * 
     * @param gl 绘图上下文
     */
    @Override
    public void draw(GL10 gl) {

        // time advances only when draw runs.
        time += GameScene.getDelta();
        // The pulse is 1.0 at each whole second and 0.5 halfway through; for example, time 250
        // gives 0.75.
        this.pulse = 0.5f + Math.abs(this.time % 1000.0f - 500.0f)
                / 1000;
        gl.glPushMatrix();
        if (this.ready) {
            gl.glPushMatrix();
            gl.glTranslatef(this.centerX, this.centerY, 0);
            gl.glScalef(this.glowScale, this.glowScale, 1);
            gl.glTranslatef(-this.glowSprite.getWidth() / 2, -this.glowSprite.getHeight() / 2,
                    0);
            gl.glColor4f(this.pulse, this.pulse, this.pulse, this.pulse);
            this.glowSprite.draw(gl);
            gl.glColor4f(1, 1, 1, 1);

            gl.glPopMatrix();
        }
        if (this.flashTimer > 0) {
            // Four rings start 100 ms apart. Each grows by 1/1200 per ms and fades from full to 0
            // over 500 ms, and the later three never draw below scale 1. At flashTimer 1000 the
            // first ring is at glowScale with alpha 1.
            drawFlash(gl, this.glowScale
                    + (1000.0f - this.flashTimer) / 1200.0f, (this.flashTimer-500) / 500.f);
            float scale = this.glowScale
                    + (900.0f - this.flashTimer) / 1200.0f;
            drawFlash(gl, scale < 1.0f ? 1.0f : scale, (this.flashTimer-400) / 500.f);
            scale = this.glowScale
                    + (800.0f - this.flashTimer) / 1200.0f;
            drawFlash(gl, scale < 1.0f ? 1.0f : scale, (this.flashTimer-300) / 500.f);
            scale = this.glowScale
                    + (700.0f - this.flashTimer) / 1200.0f;
            drawFlash(gl, scale < 1.0f ? 1.0f : scale, (this.flashTimer-200) / 500.f);
            // The flash counts down inside draw, not in an update method.
            this.flashTimer -= GameScene.getDelta();
        }
        super.draw(gl);
        if (this.highlighted) {
            gl.glPushMatrix();
            gl.glTranslatef(this.centerX - this.lowPowerSprite.getWidth() / 2,this.centerY - this.lowPowerSprite.getHeight() / 2,
                    0);
            // The ratio runs from 1 to 0 and back each second, so green and blue dip and the alert
            // flashes red.
            float ratio = (float) Math.abs(500L- GameScene.getElapsed()%1000L)/ 500f;
            gl.glColor4f(1, ratio, ratio, 1);

            this.lowPowerSprite.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
        }
        gl.glPushMatrix();
        // The mask sits 5 unscaled units above centre, and glScalef shrinks it toward its
        // translated origin.
        gl.glTranslatef(this.centerX - this.cooldownMask.getWidth() / 2, this.centerY
                - this.cooldownMask.getHeight() / 2-5, 0);
        gl.glScalef(1, cooldownScale, 1);
        this.cooldownMask.draw(gl);
        gl.glPopMatrix();
        gl.glPopMatrix();
    }

    /**
     * 设置高亮状态
     * 
     * @param highlighted 是否高亮
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * 设置冷却进度（0~1000，达到1000即就绪）
     * 
     * @param cooldown 冷却进度
     */
    public void setCooldown(int cooldown) {
        // Reaching 1000 for the first time starts the 1000 ms flash and plays the ready sound
        // once. Later calls at 1000 change nothing else.
        if (cooldown >= 1000) {
            if (!this.ready) {
                this.ready = true;
                this.flashTimer = 1000;
                GameScene.sounds.play(ImageAssets.skillReady);
                cooldown = 1000;
            } else {
                cooldown = 1000;
            }
        } else {
            if (cooldown < 0) {
                cooldown = 0;
            }
            // Dropping below 1000 clears the ready state and releases the button back to scale 1.
            this.ready = false;
            release();
        }
        // The mask height is the remaining fraction; for example, cooldown 250 gives 0.75 and 1000
        // gives 0.
        cooldownScale = 1 - cooldown / 1000.f;
        if (cooldownScale < 0) {
            cooldownScale = 0;
        }
    }

    /**
     * 按下按钮
     */
    @Override
    public void press() {
        super.press();
        // A pressed skill button draws at 1.1 times its size, glow included.
        setScale(1.1f);
    }

    /**
     * 释放按钮
     */
    @Override
    public void release() {
        super.release();
        setScale(1);
    }

    /**
     * 是否高亮
     * 
     * @return 是否高亮
     */
    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * 获取飞弹类型
     * 
     * @return 飞弹类型
     */
    public int getMissileType() {
        return this.missileType;
    }
}
