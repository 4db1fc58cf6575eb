/*
 * Holds the one action string for a taxi reservation; the class cannot be instantiated.
 */
package app.actions;

import androidx.annotation.NonNull;

public class TaxiActions {


  private TaxiActions() {}


  @NonNull
  public static final String ACTION_RESERVE_TAXI =
      "com.google.android.gms.actions.RESERVE_TAXI_RESERVATION";
}
