package app.ids.second;

/**
 * A collection of resource IDs.
 */
public final class LayoutIds {

  /**
   * Compile-time constants, so code using them inlines the values and must be recompiled if one
   * changes.
   */
  public static final int firstLayoutId = 2131492966;

  public static final int secondLayoutId = 2131492969;
}
