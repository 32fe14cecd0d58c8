/*
 * Plain record whose four arrays are parallel and indexed by entry; only the first entryCount
 * entries are used. It keeps the LevelSettings that built it in owner.
 */
package com.game.zdefense.balance;

/**
 * A stage's spawn table, filled by LevelSettings.defaultSettings and read by WaveScheduler. Entry 0
 * configures the random bursts (type -10 = random types, spawnDelays[0] = pause between bursts in
 * ms); entries 1 to entryCount-1 are formations of groupSizes[i] zombies of types[i] entering at
 * times[i] s.
 */
public class LevelConfig {

  public LevelConfig(LevelSettings levelSettings) {
    super();
    owner = levelSettings;
  }

  public int entryCount;
  public int times[];
  public int groupSizes[];
  public int types[];
  public int spawnDelays[];
  /** Entry time of the last entry, in s. */
  public int lastEntryTime;
  final LevelSettings owner;
}
