package com.game.zdefense.enemy;

import android.view.MotionEvent;

import com.game.render.layout.ScalerHolder;

import javax.microedition.khronos.opengles.GL10;

/**
 * 可绘制对象的抽象基类
 */
public abstract class Actor {
    public float x = 0;  // x坐标
    public float y = 0;  // y坐标
    public float scale = 1;  // 缩放比例
    public float alpha = 1;  // 透明度
    public static float screenHeight;  // 屏幕高度
    public static float screenWidth;  // 屏幕宽度

    /**
     * 绘制演员内容
     * 
     * @param gl 绘图上下文
     */
    public abstract void drawContent(GL10 gl);

    /**
     * 更新演员状态
     */
    public abstract void update();

    /**
     * 处理触摸事件
     * 
     * @param motionEvent 触摸事件
     */
    public abstract boolean onTouch(MotionEvent motionEvent, float x,
            float y, float x2, float y2);

    /**
     * 绘制变换后的演员，应用位置、缩放和透明度变换
     * 
     * @param gl 绘图上下文
     */
    public void drawTransformed(GL10 gl) {
        gl.glPushMatrix();
        // Scales about the centre of the scaled 800 by 480 area, shifted by x and y.
        // initScreenSize must run first; otherwise both statics are 0 and scaling happens about
        // the point (x, y).
        gl.glTranslatef(x+screenWidth/2, y+screenHeight/2, 0);
        gl.glScalef(scale, scale, 1);
        gl.glTranslatef(-screenWidth/2, -screenHeight/2, 0);

        // Alpha multiplies all four channels; the colour is reset to white afterwards.
        gl.glColor4f(alpha, alpha, alpha, alpha);
        drawContent(gl);
        gl.glColor4f(1, 1, 1, 1);
        gl.glPopMatrix();
    }

    /**
     * 获取屏幕宽度缩放值
     * 
     * @param originalWidth 原始宽度
     * @return 缩放后的宽度
     */
    //缩放宽
    public static float scaleWidth(float originalWidth) {
        // The per-axis X factor; Missile uses it for horizontal speed.
        return ScalerHolder.instance.scaleWidth(originalWidth);
    }

    /**
     * 获取屏幕高度缩放值
     * 
     * @param originalHeight 原始高度
     * @return 缩放后的高度
     */
    //缩放高
    public static float scaleHeight(float originalHeight) {
        return ScalerHolder.instance.scaleHeight(originalHeight);
    }

    /**
     * 获取统一缩放值
     * 
     * @param originalValue 原始值
     * @return 缩放后的值
     */
    public static float scaleUniform(float originalValue) {
        return ScalerHolder.instance.scaleUniform(originalValue);
    }

    /**
     * 初始化屏幕尺寸
     */
    public static void initScreenSize() {
        // screenWidth holds the scaled 800 and screenHeight the scaled 480. drawTransformed uses
        // screenWidth for x and screenHeight for y.
        screenWidth = ScalerHolder.instance.scaleWidth(800);
        screenHeight= ScalerHolder.instance.scaleUniform(480);
    }
}
