package com.game.zdefense.balance;

import com.game.render.AlignedAnimation;

/**
 * Holds five icon slots with matching counts. Unset slots stay null and 0.
 */
public class TowerConfig {

  public TowerConfig(StageManager stageManager) {
    super();
    owner = stageManager;
    icons = new AlignedAnimation[5];
    counts = new int[5];
  }

  public int cost[];
  public int damage[];
  public int counts[];
  public int range[];
  public int sellPrice[];
  public int size;
  public AlignedAnimation icons[];
  final StageManager owner;
}
