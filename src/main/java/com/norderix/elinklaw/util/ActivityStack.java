/*
 * Keeps a process-wide static list of live activities so they can all be finished at once;
 * addActivity prunes dead entries before appending, and finishAllActivities finishes every entry
 * and then empties the list.
 */
package com.norderix.elinklaw.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
	/**
	 * Finishing or destroyed entries are dropped on each add; finishAllActivities clears them all.
	 */
	private static List<Activity> activities = new ArrayList<>();

	public static void addActivity(Activity activity) {
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity existing = iterator.next();
			if (existing == null || existing.isFinishing() || existing.isDestroyed()) {
				iterator.remove();
			}
		}
		// No duplicate check is made, so adding the same activity twice keeps two references and
		// finish is later called on it twice.
		activities.add(activity);
	}

	public static void finishAllActivities() {
		try {
			if (activities != null) {
				for (Activity activity : activities) {
					if (activity != null) {
						activity.finish();
					}
				}
				activities.clear();
			}
		} catch (Exception e) {
		}
		System.gc();
	}
}
