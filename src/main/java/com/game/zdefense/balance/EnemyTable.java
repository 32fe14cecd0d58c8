package com.game.zdefense.balance;

import android.util.Log;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameImageTable;

/**
 * Static table of enemy types. Only slots 0 to 5 are filled, and only by load.
 */
public class EnemyTable {
  //敌人
  private static EnemyType types[] = new EnemyType[50];
  public static ImageSprite rewardImage;
  public static ImageSprite bonusImage;
  private static EnemyType current;
  private static EnemyTable instance = null;

  /**
   * Values above 5 are logged and clamped to 5. Negative values are not checked and throw. Returns
   * null before load has run.
   */
  public static EnemyType getEnemyType(int i) {
    if (i > 5) {
      Log.d("zdefense", "出错");
      i = 5;
    }
    return types[i];
  }

  /**
   * current is a cursor reused for each type in turn. Calling load again replaces every type
   * object and both images.
   */
  public static void load(GameImageTable imagetable) {
    if (instance == null) {
      instance = new EnemyTable();
    }
    rewardImage = new ImageSprite(imagetable, 363, ScaleMode.KeepRatio);
    bonusImage = new ImageSprite(imagetable, 356, ScaleMode.KeepRatio);
    types[0] = new EnemyType(instance);
    current = types[0];
    current.health = 50;//血量
    current.damage = 3;//攻击力
    current.speed = 1000;//速度
    current.scale = 1.0F;
    current.healthScale = 1.0F;
    current.damageScale = 1.0F;
    current.speedScale = 1.0F;
    current.reward = 100;
    current.pivot = 0.5F;
    current.walkAnimation = new AlignedAnimation(imagetable, FrameIds.walkFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.icon = new ImageSprite(imagetable, 173, ScaleMode.KeepRatio);
    // Width and height are read from walkAnimation, so it must be assigned before these lines.
    current.width = current.walkAnimation.getWidth();
    current.height = current.walkAnimation.getHeight();
    current.range = 165;
    current.walkDelay = 4;
    current.attackDelay = 4;
    current.hurtDelay = 10;
    current.deathDelay = 4;
    current.hitWidthRatio = 0.8F;
    current.hitHeightRatio = 0.5F;
    current.barWidthRatio = 0.4F;
    current.barOffsetRatio = 0.25F;
    types[1] = new EnemyType(instance);
    current = types[1];
    current.health = 45;
    current.damage = 3;
    current.speed = 800;
    current.scale = 1.0F;
    current.healthScale = 1.0F;
    current.damageScale = 1.0F;
    current.speedScale = 1.0F;
    current.reward = 150;
    current.pivot = 0.5F;
    current.walkAnimation = new AlignedAnimation(imagetable, FrameIds.attackFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.icon = new ImageSprite(imagetable, 134, ScaleMode.KeepRatio);
    current.width = current.walkAnimation.getWidth();
    current.height = current.walkAnimation.getHeight();
    current.range = 170;
    current.walkDelay = 3;
    current.attackDelay = 3;
    current.hurtDelay = 5;
    current.deathDelay = 4;
    current.hitWidthRatio = 0.6F;
    current.hitHeightRatio = 0.3F;
    current.barWidthRatio = 0.3F;
    current.barOffsetRatio = 0.25F;
    types[2] = new EnemyType(instance);
    current = types[2];
    current.health = 80;
    current.damage = 4;
    current.speed = 1200;
    current.scale = 1.0F;
    current.healthScale = 1.0F;
    current.damageScale = 1.0F;
    current.speedScale = 1.0F;
    current.reward = 80;
    current.pivot = 0.5F;
    current.walkAnimation = new AlignedAnimation(imagetable, FrameIds.dieFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.icon = new ImageSprite(imagetable, 335, ScaleMode.KeepRatio);
    current.width = current.walkAnimation.getWidth();
    current.height = current.walkAnimation.getHeight();
    current.range = 165;
    current.walkDelay = 3;
    current.attackDelay = 4;
    current.hurtDelay = 5;
    current.deathDelay = 4;
    current.hitWidthRatio = 0.3F;
    current.hitHeightRatio = 0.3F;
    current.barWidthRatio = 0.4F;
    current.barOffsetRatio = 0.3F;
    types[3] = new EnemyType(instance);
    current = types[3];
    current.health = 55;
    current.damage = 3;
    current.speed = 2000;
    current.scale = 1.0F;
    current.healthScale = 1.0F;
    current.damageScale = 1.0F;
    current.speedScale = 1.0F;
    current.reward = 100;
    current.pivot = 0.5F;
    current.walkAnimation = new AlignedAnimation(imagetable, FrameIds.idleFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    // Type 3 is the only type with skillEnabled. Its skillTimer starts equal to skillCooldown, at
    // 6.
    current.skillAnimation = new AlignedAnimation(imagetable, FrameIds.skillFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.icon = new ImageSprite(imagetable, 227, ScaleMode.KeepRatio);
    current.width = current.walkAnimation.getWidth();
    current.height = current.walkAnimation.getHeight();
    current.range = 550;
    current.walkDelay = 2;
    current.skillDelay = 2;
    current.attackDelay = 2;
    current.hurtDelay = 3;
    current.deathDelay = 3;
    current.skillRepeat = 3;
    current.skillCooldown = 6;
    current.skillTimer = 6;
    current.skillEnabled = true;
    current.hitWidthRatio = 0.3F;
    current.hitHeightRatio = 0.3F;
    current.barWidthRatio = 0.3F;
    current.barOffsetRatio = 0.28F;
    // Types 4 and 5 set no icon here. Type 4 alone sets shieldLevel and spawnCount.
    types[4] = new EnemyType(instance);
    current = types[4];
    current.health = 1400;
    current.damage = 7;
    current.speed = 500;
    current.scale = 1.0F;
    current.healthScale = 1.0F;
    current.damageScale = 1.0F;
    // speedScale differs from 1 only here (2.0) and for type 5 (0.5).
    current.speedScale = 2.0F;
    current.reward = 140;
    current.pivot = 0.5F;
    current.walkAnimation = new AlignedAnimation(imagetable, FrameIds.deathFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.width = current.walkAnimation.getWidth();
    current.height = current.walkAnimation.getHeight();
    current.range = 180;
    current.walkDelay = 1;
    current.shieldLevel = 1;
    current.attackDelay = 2;
    current.hurtDelay = 5;
    current.deathDelay = 4;
    current.spawnCount = 1;
    current.hitWidthRatio = 0.6F;
    current.hitHeightRatio = 0.3F;
    current.barWidthRatio = 0.3F;
    current.barOffsetRatio = 0.4F;
    types[5] = new EnemyType(instance);
    current = types[5];
    current.health = 4500;
    current.damage = 4;
    current.speed = 500;
    current.scale = 1.0F;
    current.healthScale = 1.0F;
    current.damageScale = 1.0F;
    current.speedScale = 0.5F;
    current.reward = 240;
    current.pivot = 0.5F;
    current.walkAnimation = new AlignedAnimation(imagetable, FrameIds.runFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    // Type 5 gets a skillAnimation but no skillEnabled, and it is the only type that sets
    // bossLevel.
    current.skillAnimation = new AlignedAnimation(imagetable, FrameIds.hurtFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.width = current.walkAnimation.getWidth();
    current.height = current.walkAnimation.getHeight();
    current.range = 180;
    current.walkDelay = 1;
    current.attackDelay = 4;
    current.hurtDelay = 3;
    current.deathDelay = 4;
    current.bossLevel = 1;
    current.hitWidthRatio = 0.3F;
    current.hitHeightRatio = 0.15F;
    current.barWidthRatio = 0.3F;
    current.barOffsetRatio = 0.35F;
  }
}
