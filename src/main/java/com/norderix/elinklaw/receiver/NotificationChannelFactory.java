/*
 * Wraps the NotificationChannel constructor, which exists only from Android API level 26, in one
 * static call.
 */
package com.norderix.elinklaw.receiver;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
