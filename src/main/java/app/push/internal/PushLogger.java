/*
 * Logs at error level under a tag built from the calling class's simple name, and splits long
 * messages into 4000-character pieces.
 */
package app.push.internal;

import android.util.Log;

public class PushLogger {
    public static void log(String msg) {
        String clsName = "";
        StackTraceElement[] stackElements = new Throwable().fillInStackTrace().getStackTrace();
        // Frames of this class are skipped, and the first frame that passes the check is used.
        for (int i = 0; i < stackElements.length; i++) {
            if (!stackElements[i].getClassName().equals(PushLogger.class.getName())) {
                clsName = stackElements[i].getClassName();
                // Keeps the text after the last dot, so "app.push.internal.PushClient" becomes
                // "PushClient"; if no frame qualifies, the tag ends with an empty name.
                clsName = clsName.substring(clsName.lastIndexOf('.') + 1);
                break;
            }
        }
        logChunked("HonorPush_" + clsName, msg, null);
    }

    public static void logChunked(String tag, String msg, Throwable exception) {
        // A 9000-character message becomes three entries, 0-3999, 4000-7999 and 8000-8999, each
        // logged with the same exception.
        if (msg.length() > 4000) {
            int i = 0;
            while (i < msg.length()) {
                Log.e(tag, msg.length() > i + 4000 ? msg.substring(i, 4000 + i) : msg.substring(i), exception);
                i += 4000;
            }
        } else {
            Log.e(tag, msg, exception);
        }
    }
}
