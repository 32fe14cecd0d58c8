package com.game.zdefense;

/**
 * Style ids fall under type 0x08. Theme_Dialog_NoTitle (0x02) and ThemeDialogCustom (0x04) are
 * distinct entries.
 */
public final class R$style {
	public static final int NotificationText = 0x7f080000;
	public static final int NotificationTitle = 0x7f080001;
	public static final int Theme_Dialog_NoTitle = 0x7f080002;
	public static final int customized_dialog = 0x7f080003;
	public static final int ThemeDialogCustom = 0x7f080004;
	public static final int Theme_PageIndicatorDefaults = 0x7f080005;
	public static final int Widget = 0x7f080006;
	public static final int Widget_TabPageIndicator = 0x7f080007;
	public static final int TextAppearance_TabPageIndicator = 0x7f080008;
}
