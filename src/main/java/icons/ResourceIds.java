/*
 * Two compile-time int constants whose values differ by exactly one.
 */
package icons;

public final class ResourceIds {
    public static final int firstResourceId = 2131165300;
    public static final int secondResourceId = 2131165301;
}
