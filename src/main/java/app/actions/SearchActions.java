/*
 * Fixed action and query-key strings for a search request; the private constructor blocks
 * instances.
 */
package app.actions;

import androidx.annotation.NonNull;

public class SearchActions {

  @NonNull
  public static final String ACTION_SEARCH = "com.google.android.gms.actions.SEARCH_ACTION";

  @NonNull
  public static final String EXTRA_QUERY = "query";


  private SearchActions() {}
}
