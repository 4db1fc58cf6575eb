// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk); plain stand-in for a push service that
// can't be had here: nothing runs to stop, and no client id was ever given.
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void stopService(Context context) {
    }

    public String getClientid(Context context) {
        return null;
    }
}
