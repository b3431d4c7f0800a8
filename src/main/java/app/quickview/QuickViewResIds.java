/*
 * Holds one int id constant, assigned once in the static initializer.
 */
package app.quickview;

public final class QuickViewResIds {
	public static final int quick_view_load_more;

	static {
		quick_view_load_more = 2131427438;
	}
}
