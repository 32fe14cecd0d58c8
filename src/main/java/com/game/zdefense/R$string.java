package com.game.zdefense;

/**
 * String ids. app_name is the only entry, 0x7f070000.
 */
public final class R$string {
	public static final int app_name = 0x7f070000;
}
