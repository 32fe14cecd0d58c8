package com.game.zdefense;

/**
 * Raw sound ids fall under type 0x04, numbered alphabetically from behit (0x00) to z6 (0x1b). gun1
 * to gun6 (0x0b to 0x10) and z1 to z6 (0x16 to 0x1b) are consecutive, so picking by offset from
 * gun1 or z1 works only while they stay adjacent.
 */
public final class R$raw {
	public static final int behit = 0x7f040000;
	public static final int bg1 = 0x7f040001;
	public static final int bg2 = 0x7f040002;
	public static final int bossmusic = 0x7f040003;
	public static final int broken = 0x7f040004;
	public static final int button = 0x7f040005;
	public static final int dianjizhong = 0x7f040006;
	public static final int dianta = 0x7f040007;
	public static final int fire_1 = 0x7f040008;
	public static final int fire_2 = 0x7f040009;
	public static final int gameover = 0x7f04000a;
	public static final int gun1 = 0x7f04000b;
	public static final int gun2 = 0x7f04000c;
	public static final int gun3 = 0x7f04000d;
	public static final int gun4 = 0x7f04000e;
	public static final int gun5 = 0x7f04000f;
	public static final int gun6 = 0x7f040010;
	public static final int paota = 0x7f040011;
	public static final int ready = 0x7f040012;
	public static final int recover = 0x7f040013;
	public static final int upgrade = 0x7f040014;
	public static final int win = 0x7f040015;
	public static final int z1 = 0x7f040016;
	public static final int z2 = 0x7f040017;
	public static final int z3 = 0x7f040018;
	public static final int z4 = 0x7f040019;
	public static final int z5 = 0x7f04001a;
	public static final int z6 = 0x7f04001b;
}
