/*
 * Static wrappers over android.util.Log that put TAG_PREFIX in front of each tag, shorten the
 * result on Android releases before API 26, and write a message only when Log.isLoggable allows
 * that level for the built tag. Every public method follows the same order: build the tag, check
 * the level, then log. Where arguments are passed, String.format runs inside the level check, so a
 * disabled level skips the formatting.
 */
package app.log;

import android.os.Build;
import android.util.Log;

/** Log Class. */
public final class RuntimeLog {

  /**
   * Upper bound for the built tag below API 26, counting the 9-character TAG_PREFIX, which leaves
   * 14 characters for the caller's tag.
   */
  private static final int MAX_TAG_LENGTH = 23;
  private static final String TAG_PREFIX = "TRuntime.";

  private RuntimeLog() {
    // prevent instantiation
  }

  private static String truncateTag(String preFix, String tag) {
    String tempTage = preFix + tag;
    if ((tempTage != null) && (tempTage.length() > MAX_TAG_LENGTH)) {
      // For example, the prefix plus a 20-character tag is 29 characters and is cut to the first
      // 23, so the last 6 characters of the caller's tag are lost.
      tempTage = tempTage.substring(0, MAX_TAG_LENGTH);
    }
    return tempTage;
  }

  public static void debug(String tag, String msg) {
    tag = buildTag(tag);
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, msg);
    }
  }

  public static void debugWithArg(String tag, String msg, Object arg) {
    tag = buildTag(tag);
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, String.format(msg, arg));
    }
  }

  public static void debugWithTwoArgs(String tag, String msg, Object arg1, Object arg2) {
    tag = buildTag(tag);
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, String.format(msg, arg1, arg2));
    }
  }

  public static void debugVarargs(String tag, String msg, Object... args) {
    tag = buildTag(tag);
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, String.format(msg, args));
    }
  }

  public static void error(String tag, String message, Throwable exception) {
    tag = buildTag(tag);
    if (Log.isLoggable(tag, Log.ERROR)) {
      Log.e(tag, message, exception);
    }
  }

  /**
   * Prefixes the tag, truncating it on Android versions before API 26.
   *
   * @param tag to be prefixed.
   * @return the prefixed tag.
   */
  private static String buildTag(String tag) {
    // On API 26 and later the prefixed tag is passed through at full length.
    if (Build.VERSION.SDK_INT < 26) {
      tag = truncateTag(TAG_PREFIX, tag);
    } else {
      tag = TAG_PREFIX + tag;
    }
    return tag;
  }

  public static void info(String tag, String msg, Object arg) {
    tag = buildTag(tag);
    if (Log.isLoggable(tag, Log.INFO)) {
      Log.i(tag, String.format(msg, arg));
    }
  }

  public static void warn(String tag, String msg, Object arg) {
    tag = buildTag(tag);
    if (Log.isLoggable(tag, Log.WARN)) {
      Log.w(tag, String.format(msg, arg));
    }
  }
}
