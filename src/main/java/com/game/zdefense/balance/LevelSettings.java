/*
 * Hands out level parameters and a default spawn schedule, both computed into shared objects that
 * init creates. init must run first, or forLevel and defaultSettings throw NullPointerException.
 * Each call overwrites the same object, so an earlier result changes too.
 */
package com.game.zdefense.balance;

import com.game.zdefense.GameConfig;

public class LevelSettings {

  private static LevelSettings instance = null;

  private static LevelParams levelParams;

  public static LevelParams forLevel(int i) {
    levelParams.level = i + 1;
    levelParams.index = i;
    // For i = 3 this gives level 4, duration 3250 - 750 = 2500 and scale 0.075 * 2 = 0.15; i = 0
    // gives scale -0.075.
    levelParams.duration = 3250 - i * 250;
    levelParams.scale = 0.075F * (i - 1);
    return levelParams;
  }

  private static LevelConfig settings;

  /**
   * This is also a shared object. At level 10, groupSizes is 0,2,2,4,3,3,3,4 and spawnDelays[0] is
   * 2850, with a floor of 200.
   */
  public static LevelConfig defaultSettings() {
    settings.groupSizes = new int[]{
        0, (GameConfig.stage + 3) / 7 + 1, (GameConfig.stage + 1) / 6 + 1, (GameConfig.stage + 2) / 6 + 2, (GameConfig.stage + 6) / 8 + 1, (GameConfig.stage + 5) / 7 + 1, (GameConfig.stage + 4) / 6 + 1, (GameConfig.stage + 5) / 6 + 2
    };
    settings.types = new int[]{
        -10, -10, -10, -10, -10, -10, -10, -10
    };
    // Only the first delay is set; entries 1 to 7 stay 0.
    int ai[] = new int[8];
    int i = 3000 - GameConfig.stage * 15;
    // The floor applies from stage 187, where 3000 - 2805 = 195.
    if (i < 200) {
      i = 200;
    }
    ai[0] = i;
    settings.spawnDelays = ai;
    settings.times = (new int[]{
      1, 10, 20, GameConfig.stage / 30 + 23, GameConfig.stage / 30 + 30, GameConfig.stage / 30 + 40, GameConfig.stage / 30 + 50, GameConfig.stage / 15 + 53
    });
    settings.entryCount = 8;
    settings.lastEntryTime = settings.times[settings.entryCount - 1];
    return settings;
  }

  public static void init() {
    if (instance == null) {
      instance = new LevelSettings();
    }
    settings = new LevelConfig(instance);
    levelParams = new LevelParams(instance);
  }

}
