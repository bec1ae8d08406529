package app.ids.first;

/**
 * A collection of resource IDs.
 */
public final class ResourceIds {

  /**
   * Compile-time constants, so code using them inlines the values and must be recompiled if one
   * changes.
   */
  public static final int firstId = 2131296538;

  public static final int secondId = 2131296844;

  public static final int thirdId = 2131297023;
}
