/*
 * Keeps a fixed ring of 15 ClickEffect objects and the sprite they share. init must run first to
 * create the static instance and sprite, allocate then fills the ring, and only after that may
 * spawn, draw and update touch the slots. Calling them before allocate meets null slots and throws
 * NullPointerException.
 */
package com.game.zdefense.enemy;

import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.zdefense.GameImageTable;

import java.util.Objects;

import javax.microedition.khronos.opengles.GL10;

/**
 * 暴击效果对象池，管理暴击产生的爆炸效果
 */
public class EffectPool {
    private static EffectPool instance;  // 单例实例
    static ImageSprite effectSprite;  // 爆炸效果精灵图
    private int nextIndex = 0;  // 下一个可用效果索引
    private final int effectTime = 600;  // 效果持续时间(毫秒)
    private ClickEffect[] effects = new ClickEffect[15];  // 暴击效果池

    /**
     * 构造函数
     */
    public EffectPool() {
    }

    /**
     * 初始化效果池
     * 
     * @param effectsTable 精灵表
     */
    public static void init(GameImageTable effectsTable) {
        instance = new EffectPool();
        effectSprite = new ImageSprite(effectsTable,
                GameImageTable.g1_bullet_fatal, ScaleMode.KeepRatio);
    }

    /**
     * 预分配效果对象
     */
    public void allocate() {
        nextIndex = 0;
        for (int i = 0; i < effects.length; i++) {
            // Each effect is given the static instance, not necessarily this pool.
            effects[i] = new ClickEffect(Objects.requireNonNull(instance));
        }
    }

    /**
     * 生成新的暴击效果
     * 
     * @param x 效果x坐标
     * @param y 效果y坐标
     */
    public void spawn(float x, float y) {
        // Slots are reused in rotation: the 16th spawn restarts slot 0 even if that effect is
        // still showing.
        effects[nextIndex].start(x, y);
        nextIndex = (nextIndex + 1) % effects.length;
    }

    /**
     * 绘制所有活跃的暴击效果
     * 
     * @param gl 绘图上下文
     */
    public void draw(GL10 gl) {
        for (int i = 0; i < effects.length; i++) {
            // Only effects with time left are drawn or advanced.
            if (effects[i].isActive()) {
                effects[i].draw(gl);
            }
        }
    }

    /**
     * 更新所有暴击效果
     */
    public void update() {
        for (int i = 0; i < effects.length; i++) {
            if (effects[i].isActive()) {
                effects[i].update();
            }
        }
    }
}
