/*
 * A touchable image button holding normal, pressed and disabled sprites plus the one currently
 * drawn. press and release swap the current sprite and pressed flag, but only while enabled and
 * visible. contains tests a touch point against a rectangle fixed at construction from the scaled
 * position and the normal sprite's size, while draw scales the current sprite about its centre.
 */
package com.game.zdefense.enemy;

import android.graphics.RectF;

import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameImageTable;

import javax.microedition.khronos.opengles.GL10;

/**
 * 精灵按钮类，表示游戏中的交互按钮
 */
public class SpriteButton {
    /**
     * 获取当前精灵
     * 
     * @return 当前精灵
     */
    public ImageSprite getCurrentSprite() {
        return currentSprite;
    }

    /**
     * 设置按钮缩放
     * 
     * @param scale 缩放比例
     */
    public void setScale(float scale) {
        // Changes drawing only; contains still uses the unscaled bounds.
        this.scale = scale;
    }

    /**
     * 设置按钮精灵
     * 
     * @param normalSprite 正常状态精灵
     */
    public void setSprite(ImageSprite normalSprite) {
        // Normal and pressed share one sprite. The disabled sprite, the bounds and the stored
        // width and height are left unchanged.
        this.currentSprite = normalSprite;
        this.normalSprite = normalSprite;
        this.pressedSprite = normalSprite;
    }

    /**
     * Set to 1 by the constructor. It affects draw only.
     */
    private float scale;  // 缩放比例
    /**
     * left and top are x and y; right and bottom add the normal sprite's width and height.
     */
    private RectF bounds = new RectF();  // 按钮边界
    private ImageSprite normalSprite;  // 正常状态精灵
    private ImageSprite pressedSprite;  // 按下状态精灵
    private ImageSprite disabledSprite;  // 禁用状态精灵
    private ImageSprite currentSprite;  // 当前显示精灵
    private float x;  // 按钮x坐标
    private float y;  // 按钮y坐标
    private float width;  // 按钮宽度
    private float height;  // 按钮高度
    private boolean visible = true;  // 是否可见
    private boolean pressed = false;  // 是否被按下
    private boolean enabled = true;  // 是否启用

    /**
     * 构造函数，创建精灵按钮
     * 
     * @param imageTable 图片表
     * @param normalResource 正常状态资源ID
     * @param pressedResource 按下状态资源ID
     * @param disabledResource 禁用状态资源ID
     * @param mode 缩放模式
     * @param x x坐标
     * @param y y坐标
     */
    public SpriteButton(GameImageTable imageTable, int normalResource,
            int pressedResource, int disabledResource, ScaleMode mode,
            float x, float y) {
        this.normalSprite = new ImageSprite(
                imageTable, normalResource, mode);
        this.pressedSprite = new ImageSprite(
                imageTable, pressedResource, mode);
        this.disabledSprite = new ImageSprite(
                imageTable, disabledResource, mode);
        // Every button starts in the normal state, not pressed.
        this.currentSprite = this.normalSprite;
        // x is scaled with scaleWidth, y with scaleUniform.
        this.x = ScalerHolder.instance.scaleWidth(x);
        this.y= ScalerHolder.instance.scaleUniform(y);
        // Size is taken from the normal sprite once; bounds are built from it and never updated
        // afterwards.
        this.width = this.normalSprite.getWidth();
        this.height = this.normalSprite.getHeight();
        scale=1;
        this.updateBounds();
    }

    /**
     * 构造函数，使用同一精灵用于正常和禁用状态
     * 
     * @param imageTable 图片表
     * @param normalResource 正常状态资源ID
     * @param pressedResource 按下状态资源ID
     * @param mode 缩放模式
     * @param x x坐标
     * @param y y坐标
     */
    public SpriteButton(GameImageTable imageTable, int normalResource,
            int pressedResource, ScaleMode mode, float x, float y) {
        // The normal resource doubles as the disabled one.
        this(imageTable, normalResource, pressedResource, normalResource, mode, x, y);
    }

    /**
     * 构造函数，创建所有状态使用同一精灵的按钮
     * 
     * @param imageTable 图片表
     * @param resource 资源ID
     * @param mode 缩放模式
     * @param x x坐标
     * @param y y坐标
     */
    public SpriteButton(GameImageTable imageTable, int resource,
            ScaleMode mode, float x, float y) {
        // This still builds three separate ImageSprite objects, all from the same resource.
        this(imageTable, resource, resource, mode, x, y);
    }

    /**
     * Private and called only by the constructor, so the touch area never moves after
     * construction.
     */
    private void updateBounds() {
        this.bounds.left = this.x;
        this.bounds.right = this.x + width;
        this.bounds.top = this.y;
        this.bounds.bottom = this.y + height;
    }

    /**
     * 绘制按钮
     * 
     * @param gl 绘图上下文
     */
    public void draw(GL10 gl) {
        if (this.visible) {
            gl.glPushMatrix();
            // Scales about the sprite centre so the button grows in place.
            gl.glTranslatef(this.x + this.currentSprite.getWidth() / 2, this.y+this.currentSprite.getHeight() / 2, 0);
            gl.glScalef(scale,scale,1);
            gl.glTranslatef(-this.currentSprite.getWidth() / 2, -this.currentSprite.getHeight() / 2, 0);
            this.currentSprite.draw(gl);
            gl.glPopMatrix();
        }
    }

    /**
     * 检查点是否在按钮内
     * 
     * @param x x坐标
     * @param y y坐标
     * @return 如果点在按钮内返回true，否则返回false
     */
    public boolean contains(float x, float y) {
        // Hidden buttons never register touches; enabled is not checked here.
        if (!this.visible) {
            return false;
        } else {
            // RectF.contains counts the left and top edges as inside and the right and bottom
            // edges as outside.
            return this.bounds.contains(x, y);
        }
    }

    /**
     * 检查按钮是否被按下
     * 
     * @return 如果按钮被按下返回true，否则返回false
     */
    public boolean isPressed() {
        return this.pressed;
    }

    /**
     * 按下按钮
     */
    public void press() {
        // Ignored while disabled or hidden, so the pressed state and sprite stay as they were.
        if (this.enabled && this.visible) {
            this.pressed = true;
            this.currentSprite = this.pressedSprite;
        }
    }

    /**
     * 释放按钮
     */
    public void release() {
        // Works whether or not the button was pressed, so a stray release just restores the normal
        // sprite.
        if (this.enabled && this.visible) {
            this.pressed = false;
            this.currentSprite = this.normalSprite;
        }
    }
}
