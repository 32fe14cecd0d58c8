/*
 * Declares every sound the game plays as a static SoundEntry and collects them in all, which
 * GameScene passes to SoundFactory.create when it starts. The second constructor argument is false
 * only for the three music tracks and true for every sound effect, and every entry uses volume
 * 1.0.
 */
package com.game.zdefense;

import com.game.engine.sound.SoundEntry;

public class ImageAssets
{
  /**
   * Fields are referenced directly by other code, so renaming one means updating its users as well
   * as the all array.
   */
  public static final SoundEntry battleMusic = new SoundEntry(R.raw.bg2, false, 1.0F);

  public static final SoundEntry bossMusic = new SoundEntry(R.raw.bossmusic, false, 1.0F);
  public static final SoundEntry menuMusic = new SoundEntry(R.raw.bg1, false, 1.0F);
  public static final SoundEntry click = new SoundEntry(R.raw.button, true, 1.0F);
  public static final SoundEntry gameOver = new SoundEntry(R.raw.gameover, true, 1.0F);
  public static final SoundEntry broken = new SoundEntry(R.raw.broken, true, 1.0F);
  public static final SoundEntry win = new SoundEntry(R.raw.win, true, 1.0F);
  public static final SoundEntry upgrade = new SoundEntry(R.raw.upgrade, true, 1.0F);

  public static final SoundEntry gun1 = new SoundEntry(R.raw.gun1, true, 1.0F);
  public static final SoundEntry gun2 = new SoundEntry(R.raw.gun2, true, 1.0F);
  public static final SoundEntry gun3 = new SoundEntry(R.raw.gun3, true, 1.0F);
  public static final SoundEntry gun4 = new SoundEntry(R.raw.gun4, true, 1.0F);
  public static final SoundEntry gun5 = new SoundEntry(R.raw.gun5, true, 1.0F);
  public static final SoundEntry zombieDeath1 = new SoundEntry(R.raw.z1, true, 1.0F);

  public static final SoundEntry zombieDeath2 = new SoundEntry(R.raw.z2, true, 1.0F);
  public static final SoundEntry zombieDeath3 = new SoundEntry(R.raw.z3, true, 1.0F);
  public static final SoundEntry zombieDeath4 = new SoundEntry(R.raw.z4, true, 1.0F);
  public static final SoundEntry zombieDeath5 = new SoundEntry(R.raw.z5, true, 1.0F);
  public static final SoundEntry zombieDeath6 = new SoundEntry(R.raw.z6, true, 1.0F);

  public static final SoundEntry gun6 = new SoundEntry(R.raw.gun6, true, 1.0F);
    public static final SoundEntry recover = new SoundEntry(R.raw.recover, true, 1.0F);
    /**
     * hit and wallHit play the same resource, as do recover and recoverAlt; they are separate
     * entries, so each can be triggered on its own.
     */
    public static final SoundEntry hit = new SoundEntry(R.raw.behit, true, 1.0F);
  public static final SoundEntry wallHit = new SoundEntry(R.raw.behit, true, 1.0F);
  public static final SoundEntry recoverAlt = new SoundEntry(R.raw.recover, true, 1.0F);

  public static final SoundEntry electricShot = new SoundEntry(R.raw.dianta, true, 1.0F);
  public static final SoundEntry electricHit = new SoundEntry(R.raw.dianjizhong, true, 1.0F);
  public static final SoundEntry cannonShot = new SoundEntry(R.raw.paota, true, 1.0F);

  public static final SoundEntry skillReady = new SoundEntry(R.raw.ready, true, 1.0F);
  public static final SoundEntry missileLaunch = new SoundEntry(R.raw.fire_1, true, 1.0F);
  public static final SoundEntry missileHit = new SoundEntry(R.raw.fire_2, true, 1.0F);

  /**
   * The order here differs from the declaration order. Any new entry must be added to this array
   * to be passed to SoundFactory.create.
   */
  public static final SoundEntry[] all = { battleMusic, bossMusic, menuMusic, click, gameOver, win, upgrade, gun1, gun2, gun2, gun3, gun4, gun5, zombieDeath1, zombieDeath2, zombieDeath3, zombieDeath4, zombieDeath5, zombieDeath6, electricShot, electricHit, gun6, recover, hit, wallHit, recoverAlt, broken, cannonShot, skillReady, missileLaunch, missileHit };
}
