/*
 * Holds int layout id constants; layout_tab_segment is set at declaration, the other five in the
 * static block.
 */
package app.tabs.ui;

public final class TabLayoutResIds {
	public static final int layout_tab;
	public static final int layout_tab_bottom;
	public static final int layout_tab_left;
	public static final int layout_tab_right;
	public static final int layout_tab_segment = 2131427405;

	public static final int layout_tab_top;

	static {
		layout_tab = 2131427401;
		layout_tab_bottom = 2131427402;
		layout_tab_left = 2131427403;
		layout_tab_right = 2131427404;
		layout_tab_top = 2131427406;
	}
}
