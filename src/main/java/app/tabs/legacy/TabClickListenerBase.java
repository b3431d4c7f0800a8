package app.tabs.legacy;

/**
 * Base of DefaultTabClickListener. No member of it is known, so it declares none.
 */
public abstract class TabClickListenerBase {
}
