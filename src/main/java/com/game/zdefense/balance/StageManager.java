/*
 * Holds the battle's shared animations and sprites and six tower configs, all built by init from
 * an image table and served through static getters keyed by type number. init first creates the
 * owner instance, then calls loadImages, then fills config slots 1 to 6 through the scratch
 * reference currentConfig. Each getter maps a type to an image, with a fallback case for other
 * values, and getTowerAnimation also reads a saved stat on every call. Calling init again replaces
 * every object it built.
 */
package com.game.zdefense.balance;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.SaveManager;

/**
 * Static holder of missile configs and shared battle images. Every field here stays null until init
 * runs.
 */
public class StageManager {
  /**
   * Loaded from image 193 by loadImages; getRingSprite returns it for every type except 1 to 3.
   */
  private static ImageSprite ringSprite;
  /**
   * Public and built by loadImages; null until init.
   */
  public static AlignedAnimation zombie4Bullet;
  public static AlignedAnimation burnAnimation;
  /**
   * Reachable only through getGlowAnimation, which returns null before init.
   */
  private static AlignedAnimation glowAnimation;
  /**
   * Scratch reference that init points at each new config, so the assignments that follow fill
   * that slot; after init it refers to configs[6].
   */
  private static TowerConfig currentConfig;  //当前配置
  /**
   * Filled by loadImages from images 357 to 359; getLevelSprite's fallback set.
   */
  private static ImageSprite levelSprites[] = new ImageSprite[3];
  private static ImageSprite sprites1[] = new ImageSprite[3];
  private static ImageSprite sprites2[] = new ImageSprite[3];
  private static ImageSprite sprites3[] = new ImageSprite[3];
  /**
   * Returned by getTowerAnimation when the saved stat equipDefense is not 0.
   */
  private static AlignedAnimation electricTower;
  //没有装备时使用的图片
  private static AlignedAnimation cannonTower;
  private static AlignedAnimation equipImage1;
  private static AlignedAnimation equipImage2;
  private static AlignedAnimation equipImage3;
  /**
   * Frame ids index the image table passed to init. An id may repeat, as in the aircraft
   * lists, which holds one image across several frames.
   */
  private static final int zombie4BulletFrames[] = {194, 195, 196, 197};
  private static final int burnFrames[] = {296, 297, 298, 299, 300, 301};
  private static final int glowFrames[] = {275, 276, 277, 278, 279, 280};
  private static final int electricTowerFrames[] = {149, 150, 151, 152, 153, 154, 155, 156};
  /**
   * Eight copies of one id give eight frames of the same image, matching the eight frames of
   * electricTowerFrames.
   */
  private static final int cannonTowerFrames[] = {364, 364, 364, 364, 364, 364, 364, 364};
  /**
   * Ten ids, so every config stores 10 in frameCounts[1].
   */
  private static final int blastFrames[] = {79, 80, 81, 82, 83, 84, 85, 86, 87, 88};
  private static final int shot1Frames[] = {75, 76, 77, 78};
  private static final int shot2Frames[] = {68, 69, 70, 71};
  /**
   * Used only in slots 2 and 3 of configs 1 to 3.
   */
  private static final int aircraftFrames[] = {41, 41, 41, 41};
  private static final int aircraftBackFrames[] = {42, 42, 42, 42};
  /**
   * Seven entries, so slotIcon accepts only 0 to 6.
   */
  private static final int slotIcons[] = {38, 37, 37, 37, 38, 38, 38};
  /**
   * Created on the first init and passed as owner to every TowerConfig that init builds.
   */
  private static StageManager instance = null;

  /**
   * Any type outside 0 to 6 throws ArrayIndexOutOfBoundsException.
   */
  public static int slotIcon(int type) {
    return slotIcons[type];
  }

  /**
   * A type of 1 to 3 selects that set. Every other value, negative included, falls back to the first
   * set. level must be 0 to 2 because each set has three slots.
   */
  public static ImageSprite getLevelSprite(int type, int level) {

    switch (type) {
      case 0:
      default:
        return levelSprites[level];
      case 1:
        return sprites1[level];
      case 2:
        return sprites2[level];
      case 3:
        return sprites3[level];
    }
  }

  public static AlignedAnimation getGlowAnimation() {
    return glowAnimation;
  }

  /**
   * Objects are built in a fixed order: the owner instance, then all images through loadImages,
   * then configs 1 to 6. Slots 0 and 7 to 49 of configs are left null, and a second call builds
   * fresh configs without clearing other slots.
   */
  public static void init(GameImageTable imageTable) {
    if (instance == null)
      instance = new StageManager();
    //加载图片
    loadImages(imageTable);

    configs[1] = new TowerConfig(instance);
    currentConfig = configs[1];
    // In all six configs, damageCurve and durationCurve set two entries and damage and energyCurve
    // set one; the rest are 0.
    currentConfig.damageCurve = new int[]{
        50, 30, 0, 0
    };
    // Configs 1 to 3 use radius 105 and shot1Frames; configs 4 to 6 use radius 130 and
    // shot2Frames.
    currentConfig.radius = 105;
    currentConfig.damage = new int[]{
        5, 0, 0, 0
    };
    currentConfig.energyCurve = new int[]{
        35, 0, 0, 0
    };
    currentConfig.durationCurve = new int[]{
        2000, 1000, 0, 0
    };
    // frameCounts[k] holds the frame count of animations[k], so both must change together.
    currentConfig.animations[0] = new AlignedAnimation(imageTable, shot1Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[0] = shot1Frames.length;
    currentConfig.animations[1] = new AlignedAnimation(imageTable, blastFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[1] = blastFrames.length;
    // Slots 2 and 3 use the repeated-id aircraft lists, four frames of one image each.
    currentConfig.animations[2] = new AlignedAnimation(imageTable, aircraftFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[2] = aircraftFrames.length;
    currentConfig.animations[3] = new AlignedAnimation(imageTable, aircraftBackFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[3] = aircraftBackFrames.length;

    // Configs 2 and 3 raise damage from 5 to 7 to 15, energy from 35 to 65 to 125 and duration
    // from 2000 to 3000 to 5000 over config 1.
    configs[2] = new TowerConfig(instance);
    currentConfig = configs[2];
    currentConfig.damageCurve = new int[]{
        150, 50, 0, 0
    };
    currentConfig.radius = 105;
    currentConfig.damage = new int[]{
        7, 0, 0, 0
    };
    currentConfig.energyCurve = new int[]{
        65, 0, 0, 0
    };
    currentConfig.durationCurve = new int[]{
        3000, 1000, 0, 0
    };
    currentConfig.animations[0] = new AlignedAnimation(imageTable, shot1Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[0] = shot1Frames.length;
    currentConfig.animations[1] = new AlignedAnimation(imageTable, blastFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[1] = blastFrames.length;
    currentConfig.animations[2] = new AlignedAnimation(imageTable, aircraftFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[2] = aircraftFrames.length;
    currentConfig.animations[3] = new AlignedAnimation(imageTable, aircraftBackFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[3] = aircraftBackFrames.length;

    configs[3] = new TowerConfig(instance);
    currentConfig = configs[3];
    currentConfig.damageCurve = new int[]{
        140, 60, 0, 0
    };
    currentConfig.radius = 105;
    currentConfig.damage = new int[]{
        15, 0, 0, 0
    };
    currentConfig.energyCurve = new int[]{
        125, 0, 0, 0
    };
    currentConfig.durationCurve = new int[]{
        5000, 1000, 0, 0
    };
    currentConfig.animations[0] = new AlignedAnimation(imageTable, shot1Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[0] = shot1Frames.length;
    currentConfig.animations[1] = new AlignedAnimation(imageTable, blastFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[1] = blastFrames.length;
    currentConfig.animations[2] = new AlignedAnimation(imageTable, aircraftFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[2] = aircraftFrames.length;
    currentConfig.animations[3] = new AlignedAnimation(imageTable, aircraftBackFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[3] = aircraftBackFrames.length;

    // Configs 4 to 6 fill only animations 0 and 1. Their animations 2 to 4 stay null and their
    // frameCounts stay 0.
    configs[4] = new TowerConfig(instance);
    currentConfig = configs[4];
    // Configs 4 to 6 keep the energy steps 35, 65 and 125 of configs 1 to 3, with damage 3, 7 and
    // 15 and durations 2000, 4000 and 7000.
    currentConfig.damageCurve = new int[]{
        20, 20, 0, 0
    };
    currentConfig.radius = 130;
    currentConfig.damage = new int[]{
        3, 0, 0, 0
    };
    currentConfig.energyCurve = new int[]{
        35, 0, 0, 0
    };
    currentConfig.durationCurve = new int[]{
        2000, 1000, 0, 0
    };
    currentConfig.animations[0] = new AlignedAnimation(imageTable, shot2Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[0] = shot2Frames.length;
    currentConfig.animations[1] = new AlignedAnimation(imageTable, blastFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[1] = blastFrames.length;

    configs[5] = new TowerConfig(instance);
    currentConfig = configs[5];
    currentConfig.damageCurve = new int[]{
        35, 20, 0, 0
    };
    // damage is assigned before radius here, unlike configs 1 to 4; the fields are independent, so
    // the order has no effect.
    currentConfig.damage = new int[]{
        7, 0, 0, 0
    };
    currentConfig.radius = 130;
    currentConfig.energyCurve = new int[]{
        65, 0, 0, 0
    };
    currentConfig.durationCurve = new int[]{
        4000, 1000, 0, 0
    };
    currentConfig.animations[0] = new AlignedAnimation(imageTable, shot2Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[0] = shot2Frames.length;
    currentConfig.animations[1] = new AlignedAnimation(imageTable, blastFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[1] = blastFrames.length;

    configs[6] = new TowerConfig(instance);
    currentConfig = configs[6];
    currentConfig.damageCurve = new int[]{
        60, 40, 0, 0
    };
    currentConfig.damage = new int[]{
        15, 0, 0, 0
    };
    currentConfig.radius = 130;
    currentConfig.energyCurve = new int[]{
        125, 0, 0, 0
    };
    currentConfig.durationCurve = new int[]{
        7000, 1000, 0, 0
    };
    currentConfig.animations[0] = new AlignedAnimation(imageTable, shot2Frames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[0] = shot2Frames.length;
    currentConfig.animations[1] = new AlignedAnimation(imageTable, blastFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.frameCounts[1] = blastFrames.length;
  }

  /**
   * Any type other than 1 to 3 goes to case 0, which picks by the saved stat "equipDefense". A value
   * of 0 gives cannonTower, and any other value gives electricTower.
   */
  public static AlignedAnimation getTowerAnimation(int type) {
    switch (type) {
      case 0:
      default:
        // The stat is read on each call, so a change to equipDefense shows on the next call
        // without running init again.
        if (SaveManager.getSavedStat("equipDefense") == 0) {
          return cannonTower;
        } else {
          return electricTower;
        }
      case 1:
        return equipImage1;
      case 2:
        return equipImage2;
      case 3:
        return equipImage3;
    }
  }

  private static ImageSprite tower1;

  private static ImageSprite tower2;

  private static ImageSprite tower3;

  /**
   * Any type other than 1 to 3 returns ringSprite.
   */
  public static ImageSprite getRingSprite(int type) {
    switch (type) {
      case 0: // '\0'
      default:
        return ringSprite;

      case 1: // '\001'
        return tower1;

      case 2: // '\002'
        return tower2;

      case 3: // '\003'
        return tower3;
    }
  }

  /**
   * Called only from init, before any config is built. It fills the shared animations and the
   * first level sprite set, replacing whatever a previous init made.
   */
  private static void loadImages(GameImageTable imageTable) {
    zombie4Bullet = new AlignedAnimation(imageTable, zombie4BulletFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    burnAnimation = new AlignedAnimation(imageTable, burnFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    electricTower = new AlignedAnimation(imageTable, electricTowerFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    cannonTower = new AlignedAnimation(imageTable, cannonTowerFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    glowAnimation = new AlignedAnimation(imageTable, glowFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    // Three sprites fill all three slots, so getLevelSprite's fallback set accepts level 0 to 2.
    levelSprites[0] = new ImageSprite(imageTable, 357, ScaleMode.KeepRatio);
    levelSprites[1] = new ImageSprite(imageTable, 358, ScaleMode.KeepRatio);
    levelSprites[2] = new ImageSprite(imageTable, 359, ScaleMode.KeepRatio);
    ringSprite = new ImageSprite(imageTable, 193, ScaleMode.KeepRatio);
  }

  /**
   * Static initializers run when the class loads, so this array exists before init writes to it,
   * even though it is declared after init.
   */
  private static TowerConfig configs[] = new TowerConfig[50];

  /**
   * Returns null for unfilled slots. Throws for a type outside 0 to 49.
   */
  public static TowerConfig getConfig(int type) {
    return configs[type];
  }
}
