/*
 * Broadcast receiver whose onReceive does nothing with any broadcast it receives.
 */
package com.norderix.elinklaw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartActivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
