/*
 * Holds a single compile-time int constant and nothing else.
 */
package views;

public final class ViewIds {
    public static final int viewId = 2131297020;
}
