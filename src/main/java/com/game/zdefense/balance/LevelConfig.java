package com.game.zdefense.balance;

/**
 * A stage's spawn table, filled by LevelSettings.defaultSettings and read by WaveScheduler. Entry 0
 * configures the random bursts (lane -10 = random types, spawnDelays[0] = pause between bursts in
 * ms); entries 1 to stageCount-1 are formations of enemyTypes[i] zombies entering at times[i] s.
 */
public class LevelConfig {

  public LevelConfig(LevelSettings levelSettings) {
    super();
    owner = levelSettings;
  }

  public int stageCount;
  public int times[];
  public int enemyTypes[];
  public int lanes[];
  public int spawnDelays[];
  /** Entry time of the last entry, in s. */
  public int level;
  final LevelSettings owner;
}
