/*
 * Holds three integer layout resource identifiers as public constants that the code never changes.
 */
package app.layoutids;

/**
 * Resource id constants.
 */
@SuppressWarnings("unused")
public final class LayoutIds {
  public static final int firstLayoutId = 2131296538;
  public static final int secondLayoutId = 2131296787;
  public static final int thirdLayoutId = 2131296934;
}
