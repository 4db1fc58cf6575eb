/*
 * Activity with no members, so it behaves exactly like Activity.
 */
package com.norderix.elinklaw.ui.favorites;

import android.app.Activity;

public class ActivityFavEmpty extends Activity {

}
