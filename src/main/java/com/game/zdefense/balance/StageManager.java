package com.game.zdefense.balance;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;
import com.game.render.layout.ScaleMode;
import com.game.text.Anchor;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.SaveManager;

/**
 * Static holder of tower configs and shared HUD images. Every field here stays null until init
 * runs.
 */
public class StageManager {
  private static ImageSprite defaultTowerSprite;
  public static AlignedAnimation coinImage;
  public static AlignedAnimation slotImage;
  private static AlignedAnimation hudImage;
  private static TowerConfig currentConfig;  //当前配置
  private static ImageSprite sprites[] = new ImageSprite[3];
  private static ImageSprite sprites1[] = new ImageSprite[3];
  private static ImageSprite sprites2[] = new ImageSprite[3];
  private static ImageSprite sprites3[] = new ImageSprite[3];
  private static AlignedAnimation equipImageDefault;
  //没有装备时使用的图片
  private static AlignedAnimation equipDefenseImage;
  private static AlignedAnimation equipImage1;
  private static AlignedAnimation equipImage2;
  private static AlignedAnimation equipImage3;
  /**
   * Frame ids index the image table passed to init. An id may repeat, as in the die and hurt
   * lists, which holds one image across several frames.
   */
  private static final int coinFrames[] = {194, 195, 196, 197};
  private static final int slotFrames[] = {296, 297, 298, 299, 300, 301};
  private static final int hudFrames[] = {275, 276, 277, 278, 279, 280};
  private static final int equipFrames[] = {149, 150, 151, 152, 153, 154, 155, 156};
  private static final int numberFrames[] = {364, 364, 364, 364, 364, 364, 364, 364};
  private static final int enemyStandFrames[] = {79, 80, 81, 82, 83, 84, 85, 86, 87, 88};
  private static final int coinStandFrames[] = {75, 76, 77, 78};
  private static final int coinAttackFrames[] = {68, 69, 70, 71};
  private static final int coinDieFrames[] = {41, 41, 41, 41};
  private static final int coinHurtFrames[] = {42, 42, 42, 42};
  /**
   * Seven entries, so frameCount accepts only 0 to 6.
   */
  private static final int frameCounts[] = {38, 37, 37, 37, 38, 38, 38};
  private static StageManager instance = null;

  /**
   * Any i outside 0 to 6 throws ArrayIndexOutOfBoundsException.
   */
  public static int frameCount(int i) {
    return frameCounts[i];
  }

  /**
   * An i of 1 to 3 selects that set. Every other value, negative included, falls back to the first
   * set. j must be 0 to 2 because each set has three slots.
   */
  public static ImageSprite getSprite(int i, int j) {

    switch (i) {
      case 0:
      default:
        return sprites[j];
      case 1:
        return sprites1[j];
      case 2:
        return sprites2[j];
      case 3:
        return sprites3[j];
    }
  }

  public static AlignedAnimation getHudImage() {
    return hudImage;
  }

  /**
   * The instance is created only once and is given to every config as its owner. Each call reloads
   * all images and rebuilds configs 1 to 6 as new objects.
   */
  public static void init(GameImageTable prepackedImageTable) {
    if (instance == null)
      instance = new StageManager();
    //加载图片
    loadImages(prepackedImageTable);

    // currentConfig is only a cursor while filling, and after init it points at config 6. Slot 0
    // and slots 7 to 49 stay null.
    configs[1] = new TowerConfig(instance);
    currentConfig = configs[1];
    // Every per-level array has four entries, and only the first two are nonzero.
    currentConfig.cost = new int[]{
        50, 30, 0, 0
    };
    currentConfig.size = 105;
    currentConfig.damage = new int[]{
        5, 0, 0, 0
    };
    currentConfig.range = new int[]{
        35, 0, 0, 0
    };
    currentConfig.sellPrice = new int[]{
        2000, 1000, 0, 0
    };
    // counts[k] holds the frame count of icons[k], so both must change together.
    currentConfig.icons[0] = new AlignedAnimation(prepackedImageTable, coinStandFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[0] = coinStandFrames.length;
    currentConfig.icons[1] = new AlignedAnimation(prepackedImageTable, enemyStandFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[1] = enemyStandFrames.length;
    currentConfig.icons[2] = new AlignedAnimation(prepackedImageTable, coinDieFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[2] = coinDieFrames.length;
    currentConfig.icons[3] = new AlignedAnimation(prepackedImageTable, coinHurtFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[3] = coinHurtFrames.length;

    configs[2] = new TowerConfig(instance);
    currentConfig = configs[2];
    currentConfig.cost = new int[]{
        150, 50, 0, 0
    };
    currentConfig.size = 105;
    currentConfig.damage = new int[]{
        7, 0, 0, 0
    };
    currentConfig.range = new int[]{
        65, 0, 0, 0
    };
    currentConfig.sellPrice = new int[]{
        3000, 1000, 0, 0
    };
    currentConfig.icons[0] = new AlignedAnimation(prepackedImageTable, coinStandFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[0] = coinStandFrames.length;
    currentConfig.icons[1] = new AlignedAnimation(prepackedImageTable, enemyStandFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[1] = enemyStandFrames.length;
    currentConfig.icons[2] = new AlignedAnimation(prepackedImageTable, coinDieFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[2] = coinDieFrames.length;
    currentConfig.icons[3] = new AlignedAnimation(prepackedImageTable, coinHurtFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[3] = coinHurtFrames.length;

    configs[3] = new TowerConfig(instance);
    currentConfig = configs[3];
    currentConfig.cost = new int[]{
        140, 60, 0, 0
    };
    currentConfig.size = 105;
    currentConfig.damage = new int[]{
        15, 0, 0, 0
    };
    currentConfig.range = new int[]{
        125, 0, 0, 0
    };
    currentConfig.sellPrice = new int[]{
        5000, 1000, 0, 0
    };
    currentConfig.icons[0] = new AlignedAnimation(prepackedImageTable, coinStandFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[0] = coinStandFrames.length;
    currentConfig.icons[1] = new AlignedAnimation(prepackedImageTable, enemyStandFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[1] = enemyStandFrames.length;
    currentConfig.icons[2] = new AlignedAnimation(prepackedImageTable, coinDieFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[2] = coinDieFrames.length;
    currentConfig.icons[3] = new AlignedAnimation(prepackedImageTable, coinHurtFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[3] = coinHurtFrames.length;

    // Configs 4 to 6 fill only icons 0 and 1. Their icons 2 to 4 stay null and their counts stay
    // 0.
    configs[4] = new TowerConfig(instance);
    currentConfig = configs[4];
    currentConfig.cost = new int[]{
        20, 20, 0, 0
    };
    currentConfig.size = 130;
    currentConfig.damage = new int[]{
        3, 0, 0, 0
    };
    currentConfig.range = new int[]{
        35, 0, 0, 0
    };
    currentConfig.sellPrice = new int[]{
        2000, 1000, 0, 0
    };
    currentConfig.icons[0] = new AlignedAnimation(prepackedImageTable, coinAttackFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[0] = coinAttackFrames.length;
    currentConfig.icons[1] = new AlignedAnimation(prepackedImageTable, enemyStandFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[1] = enemyStandFrames.length;

    configs[5] = new TowerConfig(instance);
    currentConfig = configs[5];
    currentConfig.cost = new int[]{
        35, 20, 0, 0
    };
    currentConfig.damage = new int[]{
        7, 0, 0, 0
    };
    currentConfig.size = 130;
    currentConfig.range = new int[]{
        65, 0, 0, 0
    };
    currentConfig.sellPrice = new int[]{
        4000, 1000, 0, 0
    };
    currentConfig.icons[0] = new AlignedAnimation(prepackedImageTable, coinAttackFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[0] = coinAttackFrames.length;
    currentConfig.icons[1] = new AlignedAnimation(prepackedImageTable, enemyStandFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[1] = enemyStandFrames.length;

    configs[6] = new TowerConfig(instance);
    currentConfig = configs[6];
    currentConfig.cost = new int[]{
        60, 40, 0, 0
    };
    currentConfig.damage = new int[]{
        15, 0, 0, 0
    };
    currentConfig.size = 130;
    currentConfig.range = new int[]{
        125, 0, 0, 0
    };
    currentConfig.sellPrice = new int[]{
        7000, 1000, 0, 0
    };
    currentConfig.icons[0] = new AlignedAnimation(prepackedImageTable, coinAttackFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[0] = coinAttackFrames.length;
    currentConfig.icons[1] = new AlignedAnimation(prepackedImageTable, enemyStandFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    currentConfig.counts[1] = enemyStandFrames.length;
  }

  /**
   * Any i other than 1 to 3 goes to case 0, which picks by the saved stat "equipDefense". A value
   * of 0 gives equipDefenseImage, and any other value gives equipImageDefault.
   */
  public static AlignedAnimation getEquipImage(int i) {
    switch (i) {
      case 0:
      default:
        if (SaveManager.getSavedStat("equipDefense") == 0) {
          return equipDefenseImage;
        } else {
          return equipImageDefault;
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
   * Any i other than 1 to 3 returns defaultTowerSprite.
   */
  public static ImageSprite getTowerSprite(int i) {
    switch (i) {
      case 0: // '\0'
      default:
        return defaultTowerSprite;

      case 1: // '\001'
        return tower1;

      case 2: // '\002'
        return tower2;

      case 3: // '\003'
        return tower3;
    }
  }

  /**
   * Runs at the start of init and replaces every shared image on each call. Only the first sprite
   * set is filled here.
   */
  private static void loadImages(GameImageTable prepackedImageTable) {
    coinImage = new AlignedAnimation(prepackedImageTable, coinFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    slotImage = new AlignedAnimation(prepackedImageTable, slotFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    equipImageDefault = new AlignedAnimation(prepackedImageTable, equipFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    equipDefenseImage = new AlignedAnimation(prepackedImageTable, numberFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    hudImage = new AlignedAnimation(prepackedImageTable, hudFrames, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
    sprites[0] = new ImageSprite(prepackedImageTable, 357, ScaleMode.KeepRatio);
    sprites[1] = new ImageSprite(prepackedImageTable, 358, ScaleMode.KeepRatio);
    sprites[2] = new ImageSprite(prepackedImageTable, 359, ScaleMode.KeepRatio);
    defaultTowerSprite = new ImageSprite(prepackedImageTable, 193, ScaleMode.KeepRatio);
  }

  /**
   * Fixed at 50 slots, and init fills indices 1 to 6.
   */
  private static TowerConfig configs[] = new TowerConfig[50];

  /**
   * Returns null for unfilled slots. Throws for i outside 0 to 49.
   */
  public static TowerConfig getConfig(int i) {
    return configs[i];
  }
}
