/*
 * Plain record of one enemy type's balance values and sprites, with public mutable fields and no
 * logic. The table that created it is kept in the final owner field.
 */
package com.game.zdefense.balance;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;

/**
 * One enemy type, filled by EnemyTable.load and read by Enemy.configure. The animation holds the
 * walk frames (walkFrames), then the attack frames (attackFrames), the death frames (deathFrames)
 * and, for type 4, the dash frames (dashFrames); type 3's skillAnimation holds the shot's flight
 * (shotFrames) and impact (impactFrames) frames.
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
  public int reloadTime;
  /** Walking speed in design pixels per second, scaled with the stage. */
  public int walkSpeed;
  public float damageFactor0;
  /** Factor on gun (mode 2) damage. */
  public float damageFactor1;
  public float damageFactor2;
  /** Factor on missile (mode 1) damage. */
  public float missileFactor;
  public float pivot;
  public AlignedAnimation animation;
  public AlignedAnimation skillAnimation;
  /** Drawn while the enemy is stunned. */
  public ImageSprite stunnedSprite;
  public float width;
  public float height;
  /** x where the enemy stops walking and attacks, in design pixels. */
  public int stopX;
  /** Attack frame (1-based) on which the hit lands. */
  public int hitFrame;
  public int skillDelay;
  /**
   * Because the animation stores the groups back to back, attack frames start at index walkFrames.
   * For example, walkFrames 8 and attackFrames 6 put attack at 8 to 13 and death from 14.
   */
  public int walkFrames;
  public int attackFrames;
  public int deathFrames;
  public int specialFrames;
  public int shotFrames;
  public int impactFrames;
  /** The enemy shoots from afar instead of hitting the wall. */
  public boolean shooter;
  /** Second attack frame (1-based) on which type 4 hits. */
  public int secondHitFrame;
  public int dashFrames;
  public int bossLevel;
  /** Hit box, as fractions of the sprite size around the position: left, top, right, bottom. */
  public float leftExtent;
  public float topExtent;
  public float rightExtent;
  public float bottomExtent;
  /**
   * Set once by the constructor and never reassigned.
   */
  final EnemyTable owner;
}
