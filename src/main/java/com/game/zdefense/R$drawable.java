package com.game.zdefense;

/**
 * Drawable ids all fall under type 0x02. Entries run from 0x0000 to 0x002d with no gaps, and each
 * name maps to exactly one packaged drawable.
 */
public final class R$drawable {
	public static final int banner_ad_dialog_bg = 0x7f020000;
	public static final int banner_ad_item_bg = 0x7f020001;
	public static final int common_btn_cancel = 0x7f020002;
	public static final int common_btn_cancel_on = 0x7f020003;
	public static final int common_btn_more = 0x7f020004;
	public static final int common_btn_more_on = 0x7f020005;
	public static final int common_btn_rate_cancel = 0x7f020006;
	public static final int common_btn_rate_cancel_on = 0x7f020007;
	/**
	 * A _selector entry is its own resource with its own id, distinct from the plain and _on ids
	 * beside it. Referencing one does not reference the others.
	 */
	public static final int common_btn_rate_cancel_selector = 0x7f020008;
	public static final int common_btn_rate_rate = 0x7f020009;
	public static final int common_btn_rate_rate_on = 0x7f02000a;
	public static final int common_btn_rate_rate_selector = 0x7f02000b;
	public static final int common_btn_rate_share = 0x7f02000c;
	public static final int common_btn_rate_share_on = 0x7f02000d;
	public static final int common_btn_rate_share_selector = 0x7f02000e;
	public static final int common_btn_recommend_cancel = 0x7f02000f;
	public static final int common_btn_recommend_cancel_default = 0x7f020010;
	public static final int common_btn_recommend_cancel_pressed = 0x7f020011;
	public static final int common_btn_recommend_download = 0x7f020012;
	public static final int common_btn_recommend_download_default = 0x7f020013;
	public static final int common_btn_recommend_download_pressed = 0x7f020014;
	public static final int common_btn_yes = 0x7f020015;
	public static final int common_btn_yes_on = 0x7f020016;
	public static final int common_button_cancel = 0x7f020017;
	public static final int common_button_more = 0x7f020018;
	public static final int common_button_yes = 0x7f020019;
	public static final int common_more_arrow = 0x7f02001a;
	public static final int common_more_background = 0x7f02001b;
	public static final int common_more_default = 0x7f02001c;
	public static final int common_more_free = 0x7f02001d;
	public static final int common_more_title = 0x7f02001e;
	public static final int common_rate_share_background = 0x7f02001f;
	public static final int common_recommend_background = 0x7f020020;
	public static final int default_icon = 0x7f020021;
	public static final int ic_launcher = 0x7f020022;
	public static final int msg = 0x7f020023;
	public static final int msgp1 = 0x7f020024;
	public static final int msgp2 = 0x7f020025;
	public static final int push_icon = 0x7f020026;
	/**
	 * The vpi__ drawables take the last ids, 0x27 to 0x2d. Look them up by field name rather than
	 * by counting from another entry.
	 */
	public static final int vpi__tab_indicator = 0x7f020027;
	public static final int vpi__tab_selected_focused_holo = 0x7f020028;
	public static final int vpi__tab_selected_holo = 0x7f020029;
	public static final int vpi__tab_selected_pressed_holo = 0x7f02002a;
	public static final int vpi__tab_unselected_focused_holo = 0x7f02002b;
	public static final int vpi__tab_unselected_holo = 0x7f02002c;
	public static final int vpi__tab_unselected_pressed_holo = 0x7f02002d;
}
