/*
 * Holds int id constants; tv_tab_title and iv_tab_icon are set in the static block, the other
 * twelve at declaration.
 */
package app.tabs.ui;

public final class TabResIds {
	public static final int tv_tab_title;
	public static final int iv_tab_icon;

	/**
	 * These twelve are compile-time constants, so their values are copied into the code that reads
	 * them.
	 */
	public static final int LEFT = 2131230730;
	public static final int BOTH = 2131230722;
	public static final int BOTTOM = 2131230723;
	public static final int rtv_msg_tip = 2131231008;
	public static final int ll_tap = 2131230933;
	public static final int RIGHT = 2131230734;
	public static final int NONE = 2131230732;
	public static final int TRIANGLE = 2131230739;
	public static final int NORMAL = 2131230733;
	public static final int SELECT = 2131230735;
	public static final int BLOCK = 2131230721;
	public static final int TOP = 2131230738;

	static {
		tv_tab_title = 2131231222;
		iv_tab_icon = 2131230922;
	}
}
