package com.game.zdefense.balance;

import com.game.render.AlignedAnimation;

/**
 * Holds five animation slots with matching frame counts. Unset slots stay null and 0.
 */
public class TowerConfig {

  public TowerConfig(StageManager stageManager) {
    super();
    owner = stageManager;
    animations = new AlignedAnimation[5];
    frameCounts = new int[5];
  }

  public int damageCurve[];
  public int damage[];
  public int frameCounts[];
  public int energyCurve[];
  public int durationCurve[];
  public int radius;
  public AlignedAnimation animations[];
  final StageManager owner;
}
