package com.game.zdefense;

/**
 * Color resource ids use the form 0xPPTTEEEE. For example, 0x7f050005 is package 0x7f, type 0x05,
 * entry 5.
 */
public final class R$color {
	public static final int app_categray_color = 0x7f050005;
	public static final int app_name_color = 0x7f050003;
	public static final int app_price_color = 0x7f050002;
	public static final int app_vendor_color = 0x7f050004;
	public static final int background = 0x7f050000;
	public static final int border_color = 0x7f050001;
	public static final int tab_name_color = 0x7f050006;
	/**
	 * The vpi__ entries continue the same type 0x05 numbering, 0x07 to 0x0e. Every id in this
	 * class must stay unique.
	 */
	public static final int vpi__background_holo_dark = 0x7f050007;
	public static final int vpi__background_holo_light = 0x7f050008;
	public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f05000b;
	public static final int vpi__bright_foreground_disabled_holo_light = 0x7f05000c;
	public static final int vpi__bright_foreground_holo_dark = 0x7f050009;
	public static final int vpi__bright_foreground_holo_light = 0x7f05000a;
	public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f05000d;
	public static final int vpi__bright_foreground_inverse_holo_light = 0x7f05000e;
}
