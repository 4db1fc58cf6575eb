/*
 * Detects a change of device language between runs by comparing the locale's US-English display
 * name with the one last saved in the "language" shared preferences, and tests whether the current
 * language code is English or Chinese. saveCurrentLanguage must be called to record a value; until
 * then checkLanguageChanged treats every call as a first run.
 */
package com.norderix.elinklaw.util;

import android.content.Context;

import com.umeng.socialize.utils.Log;

import java.util.Locale;

public class LanguageHelper {
	public static volatile LanguageHelper instance;

	public static LanguageHelper getInstance() {
		if (instance == null) {
			synchronized (LanguageHelper.class) {
				if (instance == null) {
					instance = new LanguageHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 判断当前的语言设置是否变化，如果有变化返回true，没有变化返回false
	 * 
	 * @param listeners
	 *            -- 语言变化监听，使用时传入监听器数组，不使用时可将该参数置为null
	 */
	public boolean checkLanguageChanged(Context context, LanguageChangeListener... listeners) {
		try {
			String newLanguage = context.getResources().getConfiguration().locale
					.getDisplayName(Locale.US);
			String oldLanguage = context.getSharedPreferences("language",
					Context.MODE_PRIVATE).getString("language", null);
			Log.i("", "oldLanguage ===================== " + oldLanguage);
			Log.i("", "newLanguage ============================= " + newLanguage);

			// With nothing stored, only the first listener is notified and false is returned; any
			// exception is printed and also gives false.
			if (oldLanguage == null) {
				// 没有保存过之前的语言时，通知第一个监听器
				if (listeners != null) {
					LanguageChangeListener listener = listeners[0];
					if (listener != null) {
						listener.onLanguageChanged();
					}
				}
				return false;
			}
			// Display names include the region, as in "Chinese (China)" and "Chinese (Taiwan)", so
			// a change of region alone counts as a change.
			return !oldLanguage.equals(newLanguage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isEnglish(Context context) {
		// getLanguage holds no region, so "en" matches English in any region.
		return context.getResources().getConfiguration().locale
				.getLanguage().endsWith("en");
	}
	
	public boolean isChinese(Context context) {
		return context.getResources().getConfiguration().locale
				.getLanguage().endsWith("zh");
	}

	/**
	 * 保存当前的语言设置
	 */
	public void saveCurrentLanguage(Context context) {
		try {
			String newLanguage = context.getResources().getConfiguration().locale
					.getDisplayName(Locale.US);
			context.getSharedPreferences("language", Context.MODE_PRIVATE)
					.edit().putString("language", newLanguage).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static interface LanguageChangeListener {
		void onLanguageChanged();
	}
}
