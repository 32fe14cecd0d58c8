package com.game.zdefense;

/**
 * Attribute ids. Each value must match the packaged resource table exactly.
 */
public final class R$attr {
	public static final int centered = 0x7f010001;
	public static final int selectedColor = 0x7f010002;
	public static final int strokeWidth = 0x7f010003;
	public static final int unselectedColor = 0x7f010004;
	public static final int vpiTabPageIndicatorStyle = 0x7f010000;
}
