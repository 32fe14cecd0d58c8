/*
 * A short burst drawn with EffectPool's shared sprite: start places it and arms a 600 ms timer,
 * update counts the timer down and drifts the position, and draw scales it in and fades it out
 * while the timer is positive.
 */
package com.game.zdefense.enemy;

import com.game.zdefense.GameScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * 暴击效果类，表示暴击时屏幕上的爆炸效果
 */
public class ClickEffect {
    final EffectPool pool;  // 效果池引用
    private float x;  // 效果x坐标
    private float y;  // 效果y坐标
    private int timeLeft;  // 效果剩余时间

    /**
     * 构造函数
     * 
     * @param pool 父效果池
     */
    public ClickEffect(EffectPool pool) {
        this.pool = pool;
        // Starts at 0 so a new effect is inactive until start is called.
        timeLeft = 0;
    }

    /**
     * 启动暴击效果
     * 
     * @param x 效果x坐标
     * @param y 效果y坐标
     */
    public void start(float x, float y) {
        this.x = x;
        this.y = y;
        timeLeft = 600;
    }

    /**
     * 绘制暴击效果
     * 
     * @param gl 绘图上下文
     */
    public void draw(GL10 gl) {
        if (timeLeft > 0) {
            // Scale grows from 0 to full size over the first 150 ms: at timeLeft 525 it is 0.5.
            float scale = (600 - timeLeft) / 150f;
            if (scale > 1) {
                scale = 1;
            }
            // Alpha stays at or above 1 until the last 200 ms, then fades: timeLeft 100 gives 0.5.
            float alpha = timeLeft / 200f;
            gl.glPushMatrix();
            gl.glTranslatef(x, y, 0);
            gl.glScalef(scale, scale, 1);
            gl.glTranslatef(-EffectPool.effectSprite.getWidth() / 2,
                    -EffectPool.effectSprite.getHeight() / 2, 0);
            gl.glColor4f(alpha, alpha, alpha, alpha);
            EffectPool.effectSprite.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
        }
    }

    /**
     * 检查效果是否激活
     * 
     * @return 如果效果处于激活状态返回true，否则返回false
     */
    public boolean isActive() {
        return timeLeft > 0;
    }

    /**
     * 更新暴击效果状态
     */
    public void update() {
        timeLeft -= GameScene.getDelta();
        float f = (float) GameScene.getDelta() / 1000f;
        x += 0.5f * EffectPool.effectSprite.getWidth() * f;
        // The effect moves right at half a sprite width per second, while the vertical step
        // shrinks with timeLeft, from 3 sprite widths per second at start to 0 at the end.
        y += f * (EffectPool.effectSprite.getWidth() * timeLeft) / 200f;
    }
}
