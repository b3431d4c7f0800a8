/*
 * Holds a single process-wide static int, decorViewDelta, that starts at 0 and is read and written
 * directly.
 */
package app.core;

public final class SharedCounter {
    public static int decorViewDelta = 0;
}
