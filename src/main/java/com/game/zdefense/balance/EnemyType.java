package com.game.zdefense.balance;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;

/**
 * One enemy type, filled by EnemyTable.load and read by Enemy.configure. The animation holds the
 * walk frames (attackDelay), then the attack frames (hurtDelay), the death frames (deathDelay) and,
 * for type 4, the knock-back frames (spawnCount); type 3's skillAnimation holds the shot's flight
 * (skillCooldown) and impact (skillTimer) frames.
 */
public class EnemyType {

  public EnemyType(EnemyTable enemyTable) {
    super();
    owner = enemyTable;
  }

  /** Base health, scaled with the stage. */
  public int health;
  /** Damage of one hit on the wall. */
  public int damage;
  /** Reload time after an attack, in ms. */
  public int speed;
  /** Walking speed in design pixels per second, scaled with the stage. */
  public int reward;
  public float scale;
  /** Factor on skill (mode 2) damage. */
  public float healthScale;
  public float damageScale;
  /** Factor on missile (mode 1) damage. */
  public float speedScale;
  public float pivot;
  public AlignedAnimation walkAnimation;
  public AlignedAnimation skillAnimation;
  /** Drawn while the enemy is stunned. */
  public ImageSprite icon;
  public float width;
  public float height;
  /** x where the enemy stops walking and attacks, in design pixels. */
  public int range;
  /** Attack frame (1-based) on which the hit lands. */
  public int walkDelay;
  public int skillDelay;
  public int attackDelay;
  public int hurtDelay;
  public int deathDelay;
  public int skillRepeat;
  public int skillCooldown;
  public int skillTimer;
  /** The enemy shoots from afar instead of hitting the wall. */
  public boolean skillEnabled;
  /** Second attack frame (1-based) on which type 4 hits. */
  public int shieldLevel;
  public int spawnCount;
  public int bossLevel;
  /** Hit box, as fractions of the sprite size around the position: left, top, right, bottom. */
  public float hitWidthRatio;
  public float hitHeightRatio;
  public float barWidthRatio;
  public float barOffsetRatio;
  final EnemyTable owner;
}
