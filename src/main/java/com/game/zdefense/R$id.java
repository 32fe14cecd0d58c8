package com.game.zdefense;

/**
 * View ids fall under type 0x09. Fields are not in numeric order, and the block starting at
 * button_layout fills gaps such as 0x0014 and 0x000d.
 */
public final class R$id {
	public static final int ad_pause = 0x7f090001;
	public static final int appDesc = 0x7f090032;
	public static final int appIcon = 0x7f09002e;
	public static final int appName = 0x7f090031;
	public static final int appPrice = 0x7f090030;
	public static final int appPriceRegion = 0x7f09002f;
	public static final int buttonPanel = 0x7f09001e;
	public static final int button_cancel = 0x7f090021;
	public static final int button_more = 0x7f090020;
	public static final int button_yes = 0x7f09001f;
	public static final int checkPurchaseSupportted = 0x7f090002;
	public static final int content_pannel = 0x7f090028;
	public static final int contentPanel = 0x7f09001d;
	public static final int dialog_cancel_btn = 0x7f090027;
	public static final int dialog_rate_btn = 0x7f090025;
	public static final int dialog_share_btn = 0x7f090026;
	public static final int game_desc = 0x7f09000e;
	public static final int game_desc1 = 0x7f090013;
	public static final int game_icon = 0x7f09000b;
	public static final int game_icon1 = 0x7f090010;
	public static final int game_name = 0x7f09000c;
	public static final int game_name1 = 0x7f090011;
	public static final int game_view = 0x7f090000;
	public static final int icon = 0x7f09001b;
	public static final int imageView = 0x7f090003;
	public static final int indicator = 0x7f090034;
	public static final int iv_icon = 0x7f090036;
	public static final int layout_root = 0x7f090005;
	public static final int notice_title = 0x7f090007;
	public static final int ok = 0x7f090008;
	public static final int pager = 0x7f090035;
	public static final int quit_question = 0x7f090015;
	public static final int r_dlg_cancel = 0x7f09002d;
	public static final int r_dlg_desc = 0x7f09002b;
	public static final int r_dlg_download = 0x7f09002c;
	public static final int r_dlg_icon = 0x7f090029;
	public static final int r_dlg_title = 0x7f09002a;
	public static final int textView = 0x7f090004;
	public static final int title = 0x7f090033;
	public static final int titleDivider = 0x7f09001c;
	public static final int title_layout = 0x7f090006;
	public static final int topPanel = 0x7f090019;
	public static final int top_pannel = 0x7f090022;
	public static final int tv_explain = 0x7f090038;
	public static final int tv_name = 0x7f090037;
	public static final int wrapper = 0x7f090009;
	/**
	 * From here the values are out of sequence, but each must still differ from every other id.
	 * findViewById returns the first view carrying a matching id.
	 */
	public static final int button_layout =  0x7f090014;
	public static final int download =  0x7f09000d;
	public static final int download1 =  0x7f090012;
	public static final int layout =  0x7f09000a;
	public static final int layout1 =  0x7f09000f;
	public static final int more =  0x7f090017;
	public static final int no =  0x7f090018;
	public static final int rate_share_content =  0x7f090024;
	public static final int rate_share_title =  0x7f090023;
	public static final int title_template =  0x7f09001a;
	public static final int yes =  0x7f090016;
}
