/*
 * Holds four integer view resource identifiers as public constants, kept in one place for lookup.
 */
package app.viewids;

/**
 * Resource id constants.
 */
@SuppressWarnings("unused")
public final class ViewIds {
  public static final int firstViewId = 2131296748;
  public static final int secondViewId = 2131296749;
  public static final int thirdViewId = 2131296878;
  public static final int fourthViewId = 2131296879;
}
