// Stand-in for the kandroid helper library's UiThreadUtils (com.vallalin.kandroid); working replacement:
// runs a block on the main thread.
package com.vallalin.kandroid;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadUtils() {
    }

    /** Runs the block on the main thread: at once when already there, else posted. */
    public static void post(Runnable block) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.run();
        } else {
            MAIN.post(block);
        }
    }
}
