package com.game.zdefense;

public final class R$styleable {
	/**
	 * Index 0 holds vpiTabPageIndicatorStyle, 0x7f010000. The constant below must equal that
	 * position.
	 */
	public static final int[] ViewPagerIndicator = { 0x7f010000 };
	public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
}
