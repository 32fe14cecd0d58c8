/*
 * Holds a 2D view transform of centre offset, per-axis scale and rotation, eases it toward target
 * values over a timed tween, and adds a decaying random shake. Each frame, update advances shake
 * and tween by GameScene.getDelta, begin pushes the transform, applyShakeOffset can add the shake,
 * and end pops it, so begin and end must be paired. shake only raises the shared strength and
 * update only lowers it.
 */
package com.game.zdefense.enemy;

import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * 相机类，控制游戏视图的平移、缩放、旋转和震动效果
 */
public class Camera {
    private int centerX;  // 相机中心X坐标
    private int centerY;  // 相机中心Y坐标
    private float scaleX;  // 相机X方向缩放
    private float scaleY;  // 相机Y方向缩放
    private float rotation;  // 相机旋转角度
    private int targetX;  // 目标X坐标
    private int targetY;  // 目标Y坐标
    private float targetScaleX;  // 目标X方向缩放
    private float targetScaleY;  // 目标Y方向缩放
    private float targetRotation;  // 目标旋转角度
    private long tweenDuration;  // 过渡动画持续时间
    private float shakeStrength;  // 震动强度
    private float viewWidth;  // 视图宽度
    private float viewHeight;  // 视图高度

    private int shakeOffsetX;  // 水平震动偏移
    private int shakeOffsetY;  // 垂直震动偏移

    /**
     * 构造函数，初始化相机
     */
    public Camera() {
        this.viewWidth = ScalerHolder.instance.scaleWidth(800);
        this.viewHeight = ScalerHolder.instance.scaleHeight(480);
        this.reset();
    }

    /**
     * nextInt(2*strength) - strength gives -5 to 4 for strength 5; zero is handled apart because
     * nextInt(0) throws.
     */
    private void applyShake(int strength) {
        if (strength == 0) {
            this.shakeOffsetX = this.shakeOffsetY = 0;
        } else {
            this.shakeOffsetX = GameScene.random.nextInt(strength * 2) - strength;
            this.shakeOffsetY = GameScene.random.nextInt(strength * 2) - strength;
        }
    }

    /**
     * 重置相机状态
     */
    public void reset() {
        this.centerX = 0;
        this.centerY = 0;
        this.shakeOffsetX = 0;
        this.shakeOffsetY = 0;
        this.rotation = 0;
        this.scaleX = 1;
        this.scaleY = 1;
        this.tweenDuration = 0;
        this.shakeStrength = 0;
    }

    /**
     * 设置相机震动
     * 
     * @param strength 震动量
     */
    public void shake(int strength) {
        // A weaker request never lowers a stronger shake in progress, so overlapping blasts keep
        // the largest one.
        if (strength > this.shakeStrength) {
            this.shakeStrength = strength;
        }
    }

    /**
     * 开始相机变换，应用平移、缩放和旋转
     * 
     * @param gl OpenGL上下文
     */
    public void begin(GL10 gl) {
        gl.glPushMatrix();
        // Scale and rotation pivot on the view midpoint; the final translate then shifts the world
        // by the centre.
        gl.glTranslatef(this.viewWidth / 2, this.viewHeight / 2, 0);
        gl.glScalef(this.scaleX, this.scaleY, 1);
        gl.glRotatef(-this.rotation, 0, 0, 1);
        gl.glTranslatef(-this.viewWidth / 2, -this.viewHeight / 2, 0);
        gl.glTranslatef(-this.centerX, -this.centerY, 0);
    }

    /**
     * 结束相机变换，恢复之前的变换状态
     * 
     * @param gl OpenGL上下文
     */
    public void end(GL10 gl) {
        gl.glPopMatrix();
    }

    /**
     * 更新相机状态，包括震动和过渡动画
     * 
     * @return 如果过渡动画完成则返回true，否则返回false
     */
    public boolean update() {
        if (this.shakeStrength > 0) {
            // Decays 15 per second, so a shake of 10 fades in about 667 ms; the truncated value
            // feeds applyShake, so movement ends once it drops below 1.
            this.shakeStrength -= 15L * GameScene.getDelta() / 1000f;
            if (this.shakeStrength < 0) {
                this.shakeStrength = 0;
            }
            this.applyShake((int) this.shakeStrength);
        }
        if (this.tweenDuration > 0) {
            float t = GameScene.getDelta();
            // Each step closes 2t/duration of the remaining gap, e.g. 6.4% for duration 500 and t
            // 16; once twice t reaches the remaining duration the easing is skipped and the snap
            // below finishes. centerX and centerY are ints, so each step is truncated.
            if (t * 2 < this.tweenDuration) {
                this.centerX += (this.targetX - this.centerX) * 2 * t
                        / (this.tweenDuration * 1.0f);
                this.centerY += (this.targetY - this.centerY) * 2 * t
                        / (this.tweenDuration * 1.0f);
                this.scaleX += (this.targetScaleX - this.scaleX) * 2 * t
                        / (this.tweenDuration * 1.0f);
                this.scaleY += (this.targetScaleY - this.scaleY) * 2 * t
                        / (this.tweenDuration * 1.0f);
                this.rotation += (this.targetRotation - this.rotation) * 2 * t
                        / (this.tweenDuration * 1.0f);
            }
            this.tweenDuration -= t;
            // Snaps exactly to the targets and returns true on the finishing update only.
            if (this.tweenDuration <= 0) {
                this.tweenDuration = 0;
                this.centerX = this.targetX;
                this.centerY = this.targetY;
                this.scaleX = this.targetScaleX;
                this.scaleY = this.targetScaleY;
                this.rotation = this.targetRotation;
                return true;
            }
        }
        return false;
    }

    /**
     * 应用震动偏移
     * 
     * @param gl OpenGL上下文
     */
    public void applyShakeOffset(GL10 gl) {
        gl.glTranslatef(this.shakeOffsetX, this.shakeOffsetY, 0);
    }
}
