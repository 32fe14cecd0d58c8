package com.game.zdefense;

/**
 * Layout ids fall under type 0x03. exit_dialog (0x08) and airpush_notify (0x01) are listed last
 * but fill those places in the sequence.
 */
public final class R$layout {
	public static final int activity_main = 0x7f030000;
	public static final int banner_exit_dialog = 0x7f030002;
	public static final int common_dialog_exit = 0x7f030003;
	public static final int common_dialog_rate = 0x7f030004;
	public static final int common_dialog_recommend = 0x7f030005;
	public static final int common_more_listitem = 0x7f030006;
	public static final int common_moregames_activity = 0x7f030007;
	public static final int notification = 0x7f030009;
	public static final int exit_dialog =  0x7f030008;
	public static final int airpush_notify =  0x7f030001;
}
