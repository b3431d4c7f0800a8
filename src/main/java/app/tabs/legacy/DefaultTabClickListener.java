/*
 * Subclass of TabClickListenerBase that adds nothing and inherits all of its behavior.
 */
package app.tabs.legacy;

public class DefaultTabClickListener extends TabClickListenerBase {
}
