/*
 * Builds six enemy type definitions, indices 0 to 5, from an image table and hands them out by
 * index. load must run before getEnemyType, since until then every slot is null. On its first call
 * load creates one shared owner instance and passes it to each EnemyType, then fills each slot
 * through the static current reference. load also creates two health bar sprites. Calling load
 * again rebuilds all six types and both sprites, so callers holding earlier references keep the
 * old objects.
 */
package com.game.zdefense.balance;

import android.util.Log;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameImageTable;

public class EnemyTable {
  //敌人
  private static EnemyType types[] = new EnemyType[50];
  /**
   * Built by load from image 363 and replaced on each load; null before the first load.
   */
  public static ImageSprite healthBarFill;
  public static ImageSprite healthBarBackground;
  /**
   * Scratch reference that load points at each new slot in turn, so the field assignments that
   * follow target that type; after load it refers to types[5].
   */
  private static EnemyType current;
  /**
   * Created on the first load and reused after that, it is the owner given to every EnemyType that
   * load builds.
   */
  private static EnemyTable instance = null;

  /**
   * Any index above 5 is logged and clamped, so 9 returns types[5]. A negative index is not
   * clamped and throws ArrayIndexOutOfBoundsException, and before load the result is null.
   */
  public static EnemyType getEnemyType(int type) {
    if (type > 5) {
      Log.d("zdefense", "出错");
      type = 5;
    }
    return types[type];
  }

  public static void load(GameImageTable imageTable) {
    if (instance == null) {
      instance = new EnemyTable();
    }
    // These sprites are created anew on every call, whatever the instance check above found.
    healthBarFill = new ImageSprite(imageTable, 363, ScaleMode.KeepRatio);
    healthBarBackground = new ImageSprite(imageTable, 356, ScaleMode.KeepRatio);
    // Each of the six blocks follows the same order: create the type, point current at it, then
    // set stats, animations and frame counts.
    types[0] = new EnemyType(instance);
    current = types[0];
    current.health = 50;//血量
    current.damage = 3;//攻击力
    current.reloadTime = 1000;//攻击间隔
    current.damageFactor0 = 1.0F;
    current.damageFactor1 = 1.0F;
    current.damageFactor2 = 1.0F;
    current.missileFactor = 1.0F;
    current.walkSpeed = 100;
    current.pivot = 0.5F;
    current.animation = new AlignedAnimation(imageTable, FrameIds.zombie1Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.stunnedSprite = new ImageSprite(imageTable, 173, ScaleMode.KeepRatio);
    // Width and height are read from animation, so it must be assigned before these lines.
    current.width = current.animation.getWidth();
    current.height = current.animation.getHeight();
    current.stopX = 165;
    current.hitFrame = 4;
    // 4 walk, 10 attack and 4 death frames add up to 18, the length of zombie1Frames.
    current.walkFrames = 4;
    current.attackFrames = 10;
    current.deathFrames = 4;
    current.leftExtent = 0.8F;
    current.topExtent = 0.5F;
    current.rightExtent = 0.4F;
    current.bottomExtent = 0.25F;
    types[1] = new EnemyType(instance);
    current = types[1];
    current.health = 45;
    current.damage = 3;
    current.reloadTime = 800;
    current.damageFactor0 = 1.0F;
    current.damageFactor1 = 1.0F;
    current.damageFactor2 = 1.0F;
    current.missileFactor = 1.0F;
    current.walkSpeed = 150;
    current.pivot = 0.5F;
    current.animation = new AlignedAnimation(imageTable, FrameIds.zombie2Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.stunnedSprite = new ImageSprite(imageTable, 134, ScaleMode.KeepRatio);
    current.width = current.animation.getWidth();
    current.height = current.animation.getHeight();
    current.stopX = 170;
    current.hitFrame = 3;
    // 3 walk, 5 attack and 4 death frames add up to 12, the length of zombie2Frames.
    current.walkFrames = 3;
    current.attackFrames = 5;
    current.deathFrames = 4;
    current.leftExtent = 0.6F;
    current.topExtent = 0.3F;
    current.rightExtent = 0.3F;
    current.bottomExtent = 0.25F;
    types[2] = new EnemyType(instance);
    current = types[2];
    current.health = 80;
    current.damage = 4;
    current.reloadTime = 1200;
    current.damageFactor0 = 1.0F;
    current.damageFactor1 = 1.0F;
    current.damageFactor2 = 1.0F;
    current.missileFactor = 1.0F;
    current.walkSpeed = 80;
    current.pivot = 0.5F;
    current.animation = new AlignedAnimation(imageTable, FrameIds.zombie3Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.stunnedSprite = new ImageSprite(imageTable, 335, ScaleMode.KeepRatio);
    current.width = current.animation.getWidth();
    current.height = current.animation.getHeight();
    current.stopX = 165;
    current.hitFrame = 3;
    // 4 + 5 + 4 = 13, the length of zombie3Frames.
    current.walkFrames = 4;
    current.attackFrames = 5;
    current.deathFrames = 4;
    current.leftExtent = 0.3F;
    current.topExtent = 0.3F;
    current.rightExtent = 0.4F;
    current.bottomExtent = 0.3F;
    types[3] = new EnemyType(instance);
    current = types[3];
    current.health = 55;
    current.damage = 3;
    current.reloadTime = 2000;
    current.damageFactor0 = 1.0F;
    current.damageFactor1 = 1.0F;
    current.damageFactor2 = 1.0F;
    current.missileFactor = 1.0F;
    current.walkSpeed = 100;
    current.pivot = 0.5F;
    current.animation = new AlignedAnimation(imageTable, FrameIds.zombie4Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    // Type 3 is the only shooter. Its impactFrames equals its shotFrames, at 6.
    current.skillAnimation = new AlignedAnimation(imageTable, FrameIds.zombie4ShotFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.stunnedSprite = new ImageSprite(imageTable, 227, ScaleMode.KeepRatio);
    current.width = current.animation.getWidth();
    current.height = current.animation.getHeight();
    // stopX is 550 for this type, against 165 to 180 for the other five.
    current.stopX = 550;
    current.hitFrame = 2;
    current.skillDelay = 2;
    // 2 walk, 3 attack, 3 death and 3 special frames add up to 11, the length of zombie4Frames; 6
    // shot plus 6 impact gives 12, the length of zombie4ShotFrames.
    current.walkFrames = 2;
    current.attackFrames = 3;
    current.deathFrames = 3;
    current.specialFrames = 3;
    current.shotFrames = 6;
    current.impactFrames = 6;
    current.shooter = true;
    current.leftExtent = 0.3F;
    current.topExtent = 0.3F;
    current.rightExtent = 0.3F;
    current.bottomExtent = 0.28F;
    // Types 4 and 5 set no stunnedSprite here. Type 4 alone sets secondHitFrame and dashFrames.
    types[4] = new EnemyType(instance);
    current = types[4];
    // Health 1400 is far above the 45 to 80 of types 0 to 3.
    current.health = 1400;
    current.damage = 7;
    current.reloadTime = 500;
    current.damageFactor0 = 1.0F;
    current.damageFactor1 = 1.0F;
    current.damageFactor2 = 1.0F;
    // missileFactor differs from 1 only here (2.0) and for type 5 (0.5).
    current.missileFactor = 2.0F;
    current.walkSpeed = 140;
    current.pivot = 0.5F;
    current.animation = new AlignedAnimation(imageTable, FrameIds.bossFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.width = current.animation.getWidth();
    current.height = current.animation.getHeight();
    current.stopX = 180;
    current.hitFrame = 1;
    current.secondHitFrame = 1;
    // 2 walk, 5 attack, 4 death and 1 dash frame add up to 12, the length of bossFrames.
    current.walkFrames = 2;
    current.attackFrames = 5;
    current.deathFrames = 4;
    current.dashFrames = 1;
    current.leftExtent = 0.6F;
    current.topExtent = 0.3F;
    current.rightExtent = 0.3F;
    current.bottomExtent = 0.4F;
    types[5] = new EnemyType(instance);
    current = types[5];
    // These are the highest health and walkSpeed in the table, at 4500 and 240.
    current.health = 4500;
    current.damage = 4;
    current.reloadTime = 500;
    current.damageFactor0 = 1.0F;
    current.damageFactor1 = 1.0F;
    current.damageFactor2 = 1.0F;
    current.missileFactor = 0.5F;
    current.walkSpeed = 240;
    current.pivot = 0.5F;
    current.animation = new AlignedAnimation(imageTable, FrameIds.boss2Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    // Type 5 gets a skillAnimation but is no shooter, and it is the only type that sets
    // bossLevel.
    current.skillAnimation = new AlignedAnimation(imageTable, FrameIds.boss2FireFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    current.width = current.animation.getWidth();
    current.height = current.animation.getHeight();
    current.stopX = 180;
    current.hitFrame = 1;
    current.walkFrames = 4;
    current.attackFrames = 3;
    current.deathFrames = 4;
    current.bossLevel = 1;
    current.leftExtent = 0.3F;
    current.topExtent = 0.15F;
    current.rightExtent = 0.3F;
    current.bottomExtent = 0.35F;
  }
}
