package com.game.zdefense.balance;

import com.game.zdefense.GameConfig;

public class LevelSettings {

  private static LevelSettings instance = null;

  private static LevelParams levelParams;

  /**
   * Reuses one shared object, so each call overwrites the previous result. init must run first.
   * i=2 gives level 3, duration 2750, scale 0.075.
   */
  public static LevelParams forLevel(int i) {
    levelParams.level = i + 1;
    levelParams.index = i;
    levelParams.duration = 3250 - i * 250;
    levelParams.scale = 0.075F * (i - 1);
    return levelParams;
  }

  private static LevelSettingsData settings;

  /**
   * This is also a shared object. At level 10, typeCounts is 0,2,2,4,3,3,3,4 and typeDelays[0] is
   * 2850, with a floor of 200.
   */
  public static LevelSettingsData defaultSettings() {
    settings.typeCounts = new int[]{
        0, (GameConfig.currentLevel + 3) / 7 + 1, (GameConfig.currentLevel + 1) / 6 + 1, (GameConfig.currentLevel + 2) / 6 + 2, (GameConfig.currentLevel + 6) / 8 + 1, (GameConfig.currentLevel + 5) / 7 + 1, (GameConfig.currentLevel + 4) / 6 + 1, (GameConfig.currentLevel + 5) / 6 + 2
    };
    settings.typeOffsets = new int[]{
        -10, -10, -10, -10, -10, -10, -10, -10
    };
    int ai[] = new int[8];
    int i = 3000 - GameConfig.currentLevel * 15;
    if (i < 200) {
      i = 200;
    }
    ai[0] = i;
    settings.typeDelays = ai;
    settings.unlockLevels = (new int[]{
      1, 10, 20, GameConfig.currentLevel / 30 + 23, GameConfig.currentLevel / 30 + 30, GameConfig.currentLevel / 30 + 40, GameConfig.currentLevel / 30 + 50, GameConfig.currentLevel / 15 + 53
    });
    settings.typeCount = 8;
    settings.lastUnlockLevel = settings.unlockLevels[settings.typeCount - 1];
    return settings;
  }

  public static void init() {
    if (instance == null) {
      instance = new LevelSettings();
    }
    settings = new LevelSettingsData(instance);
    levelParams = new LevelParams(instance);
  }

}
