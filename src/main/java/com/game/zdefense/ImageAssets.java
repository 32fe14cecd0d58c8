package com.game.zdefense;

import com.game.engine.sound.SoundEntry;

public class ImageAssets
{
  public static final SoundEntry imageSlot0 = new SoundEntry(R.raw.bg2, false, 1.0F);

  public static final SoundEntry imageSlot1 = new SoundEntry(R.raw.bossmusic, false, 1.0F);
  public static final SoundEntry imageSlot2 = new SoundEntry(R.raw.bg1, false, 1.0F);
  public static final SoundEntry imageSlot3 = new SoundEntry(R.raw.button, true, 1.0F);
  public static final SoundEntry imageSlot4 = new SoundEntry(R.raw.gameover, true, 1.0F);
  public static final SoundEntry imageSlot5 = new SoundEntry(R.raw.broken, true, 1.0F);
  public static final SoundEntry imageSlot6 = new SoundEntry(R.raw.win, true, 1.0F);
  public static final SoundEntry imageSlot7 = new SoundEntry(R.raw.upgrade, true, 1.0F);

  public static final SoundEntry imageSlot8 = new SoundEntry(R.raw.gun1, true, 1.0F);
  public static final SoundEntry imageSlot9 = new SoundEntry(R.raw.gun2, true, 1.0F);
  public static final SoundEntry imageSlot10 = new SoundEntry(R.raw.gun3, true, 1.0F);
  public static final SoundEntry imageSlot11 = new SoundEntry(R.raw.gun4, true, 1.0F);
  public static final SoundEntry imageSlot12 = new SoundEntry(R.raw.gun5, true, 1.0F);
  public static final SoundEntry imageSlot13 = new SoundEntry(R.raw.z1, true, 1.0F);

  public static final SoundEntry imageSlot14 = new SoundEntry(R.raw.z2, true, 1.0F);
  public static final SoundEntry imageSlot15 = new SoundEntry(R.raw.z3, true, 1.0F);
  public static final SoundEntry imageSlot16 = new SoundEntry(R.raw.z4, true, 1.0F);
  public static final SoundEntry imageSlot17 = new SoundEntry(R.raw.z5, true, 1.0F);
  public static final SoundEntry imageSlot18 = new SoundEntry(R.raw.z6, true, 1.0F);

  public static final SoundEntry imageSlot21 = new SoundEntry(R.raw.gun6, true, 1.0F);
    public static final SoundEntry imageSlot22 = new SoundEntry(R.raw.recover, true, 1.0F);
    public static final SoundEntry imageSlot23 = new SoundEntry(R.raw.behit, true, 1.0F);
  public static final SoundEntry imageSlot24 = new SoundEntry(R.raw.behit, true, 1.0F);
  public static final SoundEntry imageSlot25 = new SoundEntry(R.raw.recover, true, 1.0F);

  public static final SoundEntry imageSlot19 = new SoundEntry(R.raw.dianta, true, 1.0F);
  public static final SoundEntry imageSlot20 = new SoundEntry(R.raw.dianjizhong, true, 1.0F);
  public static final SoundEntry imageSlot26 = new SoundEntry(R.raw.paota, true, 1.0F);

  public static final SoundEntry towerReady = new SoundEntry(R.raw.ready, true, 1.0F);
  public static final SoundEntry missileLaunch = new SoundEntry(R.raw.fire_1, true, 1.0F);
  public static final SoundEntry missileHit = new SoundEntry(R.raw.fire_2, true, 1.0F);

  public static final SoundEntry[] imageSlots = { imageSlot0, imageSlot1, imageSlot2, imageSlot3, imageSlot4, imageSlot6, imageSlot7, imageSlot8, imageSlot9, imageSlot9, imageSlot10, imageSlot11, imageSlot12, imageSlot13, imageSlot14, imageSlot15, imageSlot16, imageSlot17, imageSlot18, imageSlot19, imageSlot20, imageSlot21, imageSlot22, imageSlot23, imageSlot24, imageSlot25, imageSlot5, imageSlot26, towerReady, missileLaunch, missileHit };
}
