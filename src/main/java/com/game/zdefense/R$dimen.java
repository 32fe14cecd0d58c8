package com.game.zdefense;

/**
 * Dimension ids. Field order here does not follow the numeric values.
 */
public final class R$dimen {
	public static final int padding_large = 0x7f060002;
	public static final int padding_medium = 0x7f060001;
	public static final int padding_small = 0x7f060000;
}
