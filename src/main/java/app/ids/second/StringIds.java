package app.ids.second;

/**
 * A collection of resource IDs.
 */
public final class StringIds {

  /**
   * A compile-time constant, so code using it inlines the value and must be recompiled if it
   * changes.
   */
  public static final int stringId = 2131886305;
}
