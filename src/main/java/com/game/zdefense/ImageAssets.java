package com.game.zdefense;

import com.game.engine.sound.SoundEntry;

public class ImageAssets
{
  public static final SoundEntry imageSlot0 = new SoundEntry(R.raw.bullet_hit, false, 1.0F);

  public static final SoundEntry imageSlot1 = new SoundEntry(R.raw.chest_open, false, 1.0F);
  public static final SoundEntry imageSlot2 = new SoundEntry(R.raw.arrow1, false, 1.0F);
  public static final SoundEntry imageSlot3 = new SoundEntry(R.raw.button_01, true, 1.0F);
  public static final SoundEntry imageSlot4 = new SoundEntry(R.raw.time_alarm, true, 1.0F);
  public static final SoundEntry imageSlot5 = new SoundEntry(R.raw.explosion2, true, 1.0F);
  public static final SoundEntry imageSlot6 = new SoundEntry(R.raw.beep, true, 1.0F);
  public static final SoundEntry imageSlot7 = new SoundEntry(R.raw.attack, true, 1.0F);

  public static final SoundEntry imageSlot8 = new SoundEntry(R.raw.relic_get, true, 1.0F);
  public static final SoundEntry imageSlot9 = new SoundEntry(R.raw.tough_ice_perk, true, 1.0F);
  public static final SoundEntry imageSlot10 = new SoundEntry(R.raw.relic4_ready, true, 1.0F);
  public static final SoundEntry imageSlot11 = new SoundEntry(R.raw.relic1_ready, true, 1.0F);
  public static final SoundEntry imageSlot12 = new SoundEntry(R.raw.relic2_ready, true, 1.0F);
  public static final SoundEntry imageSlot13 = new SoundEntry(R.raw.intro, true, 1.0F);

  public static final SoundEntry imageSlot14 = new SoundEntry(R.raw.story_fighting, true, 1.0F);
  public static final SoundEntry imageSlot15 = new SoundEntry(R.raw.story_reading, true, 1.0F);
  public static final SoundEntry imageSlot16 = new SoundEntry(R.raw.story_suspense, true, 1.0F);
  public static final SoundEntry imageSlot17 = new SoundEntry(R.raw.tower_fire, true, 1.0F);
  public static final SoundEntry imageSlot18 = new SoundEntry(R.raw.tower_lightning, true, 1.0F);

  public static final SoundEntry imageSlot21 = new SoundEntry(R.raw.footfall, true, 1.0F);
    public static final SoundEntry imageSlot22 = new SoundEntry(R.raw.zombie_attack, true, 1.0F);
    public static final SoundEntry imageSlot23 = new SoundEntry(R.raw.insanity_woods, true, 1.0F);
  public static final SoundEntry imageSlot24 = new SoundEntry(R.raw.death_warhammer, true, 1.0F);
  public static final SoundEntry imageSlot25 = new SoundEntry(R.raw.beep_ryan, true, 1.0F);

  public static final SoundEntry imageSlot19 = new SoundEntry(R.raw.death_ice, true, 1.0F);
  public static final SoundEntry imageSlot20 = new SoundEntry(R.raw.death_ice, true, 1.0F);
  public static final SoundEntry imageSlot26 = new SoundEntry(R.raw.bonus_level, true, 1.0F);

  public static final SoundEntry[] imageSlots = { imageSlot0, imageSlot1, imageSlot2, imageSlot3, imageSlot4, imageSlot6, imageSlot7, imageSlot8, imageSlot9, imageSlot9, imageSlot10, imageSlot11, imageSlot12, imageSlot13, imageSlot14, imageSlot15, imageSlot16, imageSlot17, imageSlot18, imageSlot19, imageSlot20, imageSlot21, imageSlot22, imageSlot23, imageSlot24, imageSlot25, imageSlot5, imageSlot26 };
}
