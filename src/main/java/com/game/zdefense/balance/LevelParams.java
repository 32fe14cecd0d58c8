/*
 * Mutable holder for one level's number, index, scale and duration, refilled by
 * LevelSettings.forLevel.
 */
package com.game.zdefense.balance;

public class LevelParams {

  public LevelParams(LevelSettings levelSettings) {
    super();
    owner = levelSettings;
  }

  public int level;
  public int index;
  public float scale;
  public float duration;
  final LevelSettings owner;
}
