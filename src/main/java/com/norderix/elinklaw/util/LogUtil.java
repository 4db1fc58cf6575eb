/*
 * Writes timestamped lines to the Android log with tags that all begin with TAG. Every public
 * method checks isEnabled first, and isEnabled returns false, so no call writes anything. Messages
 * take the form BANNER, a timestamp from DateFormatUtil, BANNER, then the text. The short methods
 * log, i, loge and error just forward to logInfoPlain, logInfoTagged and logErrorTagged.
 */
package com.norderix.elinklaw.util;

import android.util.Log;

public class LogUtil {

	/** Logging is switched off. */
	private static boolean isEnabled(){
		return false;
	}
	
	public static final String TAG = "----nxp----";
	
	public static final String REQUEST_LABEL = "request=";
	public static final String REQUEST_PARAM_LABEL = "request_param=";
	public static final String RESPONSE_LABEL = "response=";
	public static final String CHANNEL_TAG = TAG + "Channel_";
	public static final String BANNER = TAG + "********";
	
	/**
	 * The tag is TAG plus the class's canonical name, which is also repeated in the message; for
	 * example, com.a.Foo gives the tag ----nxp----com.a.Foo. Classes without a canonical name,
	 * such as anonymous ones, fall back to TAG alone.
	 */
	public static void logInfo(Class<?> clazz, String msg){
		if (isEnabled()){
			if (clazz != null && clazz.getCanonicalName() != null) {
				Log.i(TAG + clazz.getCanonicalName(),
						BANNER + DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm:ss") + BANNER +  clazz.getCanonicalName() + " " +
						msg);
			} else {
				Log.i(TAG, 
						BANNER + DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm:ss") + BANNER +
						msg);
			}
		}
	}
	
	/**
	 * Log info without class name
	 * 
	 * @param msg
	 */
	public static void logInfoPlain(String msg) {
		if (isEnabled()) {
			Log.i(TAG, BANNER + DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm:ss") + BANNER + msg);
		}
	}

	/**
	 * 
	 * @param tag
	 *            Note: always prefixed with "----nxp----"
	 * @param msg
	 */
	public static void logInfoTagged(String tag, String msg){
		if (isEnabled()){
			Log.i(TAG + tag,
					BANNER + DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm:ss") + BANNER + msg);
		}
	}
	
	/**
	 * Works like logInfo, but at error level and without repeating the class name in the message.
	 */
	public static void logError(Class<?> clazz, String msg){
		if (isEnabled()){
			if (clazz != null && clazz.getCanonicalName() != null) {
				Log.e(TAG + clazz.getCanonicalName(),
						BANNER + DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm:ss") + BANNER + msg);
			} else {
				Log.e(TAG,
						BANNER + DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm:ss") + BANNER + msg);
			}
		}
	}
	
	public static void logErrorTagged(String tag, String msg){
		if (isEnabled()){
			// An empty tag, as StringUtils.isEmpty judges it, leaves the bare TAG.
			if (StringUtils.isEmpty(tag)) {
			Log.e(TAG,
					BANNER + DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm:ss") + BANNER +  msg);
		} else {
			Log.e(TAG + tag,
					BANNER + DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm:ss") + BANNER +msg);
			}
		}
	}

	public static void log(String msg) {
		logInfoPlain(msg);
	}

	public static void log(String tag, String msg) {
		logInfoTagged(tag, msg);
	}

	public static void i(String msg) {
		logInfoPlain(msg);
	}

	public static void loge(String tag, String msg) {
		logErrorTagged(tag, msg);
	}

	public static void error(String tag, String msg) {
		logErrorTagged(tag, msg);
	}

}
