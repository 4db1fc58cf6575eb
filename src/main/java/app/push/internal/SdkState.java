/*
 * Holds the app context and an initialized flag; setInitialized stores the flag and returns it.
 */
package app.push.internal;

import android.content.Context;

public class SdkState {
    public boolean initialized;
    public Context context;

    public static boolean setInitialized(SdkState sdkState, boolean initialized) {
        return sdkState.initialized = initialized;
    }
}
