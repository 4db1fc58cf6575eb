/*
 * A Service that cannot be bound, because onBind returns null, and that adds no start handling of
 * its own.
 */
package com.norderix.elinklaw;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class DemoIntentService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
