package com.norderix.elinklaw.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
	/**
	 * Entries stay until finishAllActivities clears them all; single activities are never removed.
	 */
	private static List<Activity> activities = new ArrayList<>();

	public static void addActivity(Activity activity) {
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
