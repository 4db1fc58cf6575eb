/*
 * Holds one fixed view id inside a nested holder; neither class can be instantiated.
 */
package app.res2;

public final class Resources2 {
  private Resources2() {
  }

  public static final class IdHolder {
    public static final int VIEW_ID = 2131299338;

    private IdHolder() {
    }
  }
}
